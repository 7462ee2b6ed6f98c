/*
 * Turns app-level requests into RalveVexApi calls. Each public method builds the needed arguments
 * or request models, often fixing the app id at 468, then passes the Observable and the caller's
 * ResponseSubscriber to the private subscribe helper. That helper is the only place that records
 * Subscriptions, so mSubscriptions is the shared state that unSubscribeAll and cancelSubscription
 * act on. Uploads additionally wrap the file in a progress-reporting body. Download calls build
 * absolute URLs from Configuration constants.
 */
package com.ralvevex.app468.components.network;

import android.net.Uri;

import com.ralvevex.app468.Configuration;
import com.ralvevex.app468.models.about.AppDetailsModel;
import com.ralvevex.app468.models.account.Account;
import com.ralvevex.app468.models.account.MyProfile;
import com.ralvevex.app468.models.account.UserProfile;
import com.ralvevex.app468.models.booking.BookingDayHour;
import com.ralvevex.app468.models.booking.BookingId;
import com.ralvevex.app468.models.booking.BookingMonthDay;
import com.ralvevex.app468.models.booking.BookingReceiptModel;
import com.ralvevex.app468.models.booking.BookingServiceModel;
import com.ralvevex.app468.models.booking.BookingServicesModel;
import com.ralvevex.app468.models.booking.BookingStaffModel;
import com.ralvevex.app468.models.booking.CalendarRequestModel;
import com.ralvevex.app468.models.feed.FeedModel;
import com.ralvevex.app468.models.feed.LikeModel;
import com.ralvevex.app468.models.feed.NewCommentModel;
import com.ralvevex.app468.models.feed.NewFeedModel;
import com.ralvevex.app468.models.feed.ReportModel;
import com.ralvevex.app468.models.feed.ToggleFeedLikeModel;
import com.ralvevex.app468.models.files.UploadedFileModel;
import com.ralvevex.app468.models.gallery.GalleryAlbum;
import com.ralvevex.app468.models.gallery.GalleryItem;
import com.ralvevex.app468.models.gallery.ToggleAlbumItemLikeModel;
import com.ralvevex.app468.models.network.AccessTokenResponseModel;
import com.ralvevex.app468.models.network.ChangePasswordRequest;
import com.ralvevex.app468.models.network.DeviceTokenModel;
import com.ralvevex.app468.models.network.ForgetPasswordRequest;
import com.ralvevex.app468.models.settings.AppConfig;
import com.ralvevex.app468.models.shop.PurchaseRequestModel;
import com.ralvevex.app468.models.shop.PurchaseResponse;
import com.ralvevex.app468.models.shop.ShopCategoryModel;
import com.ralvevex.app468.models.shop.ShopProductModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Wraps RalveVexApi calls: runs each request on a new thread, delivers results on the main
 * thread, and keeps every Subscription so they can all be cancelled.
 */
public class RequestManager {

    private static final String TAG = RequestManager.class.getSimpleName();
    /**
     * Sent as the grant_type form field in every login.
     */
    private static final String GRANT_TYPE = "password";

    /**
     * Sent as the role form field in every login.
     */
    private static final int CLIENT_ROLE = 1;

    /**
     * The Retrofit-generated API through which every request in this class is issued.
     */
    private final RalveVexApi mServerApi;

    /**
     * Keeps every Subscription that subscribe() creates, including ones that have already
     * finished. Entries leave the list only through unSubscribeAll or cancelSubscription.
     */
    private final List<Subscription> mSubscriptions = new ArrayList<>();

    public RequestManager(RalveVexApi serverApi) {
        mServerApi = serverApi;
    }

    /**
     * The app id 468 is hard-coded here and in the other app-scoped calls below, so changing it
     * means updating each occurrence.
     */
    public void register(String email, String password, ResponseSubscriber<ResponseBody> subscriber) {
        Observable<ResponseBody> registerObservable =
                mServerApi.register(email, password, 468);

        subscribe(registerObservable, subscriber);
    }

    public void login(String userName, String password,
                      ResponseSubscriber<AccessTokenResponseModel> subscriber) {

        Observable<AccessTokenResponseModel> loginObservable =
                mServerApi.login(userName, password, GRANT_TYPE, CLIENT_ROLE, 468);

        subscribe(loginObservable, subscriber);
    }

    /**
     * The bare email is wrapped into a ForgetPasswordRequest body before sending.
     */
    public void forgetPassword(String email, ResponseSubscriber<ResponseBody> subscriber) {
        Observable<ResponseBody> forgetPasswordObservable =
                mServerApi.forgetPassword(ForgetPasswordRequest.create(email));

        subscribe(forgetPasswordObservable, subscriber);
    }

    /**
     * The same DeviceTokenModel type is used to register and to unregister the device.
     */
    public void registerDevice(DeviceTokenModel deviceTokenModel, ResponseSubscriber<ResponseBody> subscriber) {
        Observable<ResponseBody> registerObservable = mServerApi.registerDevice(deviceTokenModel);
        subscribe(registerObservable, subscriber);
    }

    public void unRegisterDevice(DeviceTokenModel deviceTokenModel, ResponseSubscriber<ResponseBody> subscriber) {
        Observable<ResponseBody> unRegisterObservable = mServerApi.unRegisterDevice(deviceTokenModel);
        subscribe(unRegisterObservable, subscriber);
    }

    public void getAppConfig(ResponseSubscriber<AppConfig> subscriber) {
        Observable<AppConfig> appConfigObservable = mServerApi.getAppConfig(468);
        subscribe(appConfigObservable, subscriber);
    }

    public void getAccount(ResponseSubscriber<Account> subscriber) {
        Observable<Account> accountObservable = mServerApi.getAccount();
        subscribe(accountObservable, subscriber);
    }

    public void saveAccount(Account account, ResponseSubscriber<Account> subscriber) {
        Observable<Account> accountObservable = mServerApi.saveAccount(account);
        subscribe(accountObservable, subscriber);
    }

    /**
     * Both passwords are packed into one ChangePasswordRequest body rather than sent as separate
     * fields.
     */
    public void changePassword(String currentPassword, String newPassword, ResponseSubscriber<ResponseBody> subscriber) {
        ChangePasswordRequest body = ChangePasswordRequest.create(currentPassword, newPassword);
        Observable<ResponseBody> changePasswordObservable = mServerApi.changePassword(body);
        subscribe(changePasswordObservable, subscriber);
    }

    public void getFeedList(ResponseSubscriber<List<FeedModel>> subscriber) {
        Observable<List<FeedModel>> feedListObservable = mServerApi.getFeedList(468);
        subscribe(feedListObservable, subscriber);
    }

    public void postFeed(NewFeedModel newFeedModel, ResponseSubscriber<ResponseBody> subscriber) {
        Observable<ResponseBody> postFeedObservable = mServerApi.postFeed(newFeedModel);
        subscribe(postFeedObservable, subscriber);
    }

    /**
     * The id is a feed post's id, which fills the {id} path segment.
     */
    public void getFeedComments(int id, ResponseSubscriber<List<FeedModel>> subscriber) {
        Observable<List<FeedModel>> commentsObservable = mServerApi.getFeedComments(id);
        subscribe(commentsObservable, subscriber);
    }

    public void postComment(NewCommentModel newCommentModel, ResponseSubscriber<ResponseBody> subscriber) {
        Observable<ResponseBody> postCommentObservable = mServerApi.postComment(newCommentModel);
        subscribe(postCommentObservable, subscriber);
    }

    public void deleteComment(int id, ResponseSubscriber<ResponseBody> subscriber) {
        Observable<ResponseBody> deleteCommentObservable = mServerApi.deleteComment(id);
        subscribe(deleteCommentObservable, subscriber);
    }

    public void getFeedLikes(int id, ResponseSubscriber<List<LikeModel>> subscriber) {
        Observable<List<LikeModel>> likesObservable = mServerApi.getFeedLikes(id);
        subscribe(likesObservable, subscriber);
    }

    public void toggleFeedLike(ToggleFeedLikeModel model, ResponseSubscriber<ResponseBody> subscriber) {
        Observable<ResponseBody> likeObservable = mServerApi.toggleFeedLike(model);
        subscribe(likeObservable, subscriber);
    }

    public void reportFeed(ReportModel model, ResponseSubscriber<ResponseBody> subscriber) {
        Observable<ResponseBody> reportFeedObservable = mServerApi.reportFeed(model);
        subscribe(reportFeedObservable, subscriber);
    }

    public void getGalleryAlbums(ResponseSubscriber<List<GalleryAlbum>> subscriber) {
        Observable<List<GalleryAlbum>> galleryAlbumsObservable = mServerApi.getGalleryAlbums();
        subscribe(galleryAlbumsObservable, subscriber);
    }

    public void getGalleryAlbumItems(int albumId, ResponseSubscriber<List<GalleryItem>> subscriber) {
        Observable<List<GalleryItem>> galleryItemsObservable = mServerApi.getGalleryAlbumItems(albumId);
        subscribe(galleryItemsObservable, subscriber);
    }

    public void toggleAlbumItemLike(ToggleAlbumItemLikeModel model, ResponseSubscriber<ResponseBody> subscriber) {
        Observable<ResponseBody> likeObservable = mServerApi.toggleAlbumItemLike(model);
        subscribe(likeObservable, subscriber);
    }

    /**
     * The id is bound to the {albumFileId} segment, so it must be an album item's id, not an
     * album's id.
     */
    public void incrementAmountOfShares(int id, ResponseSubscriber<ResponseBody> subscriber) {
        Observable<ResponseBody> incrementSharesObservable = mServerApi.incrementAmountOfShares(id);
        subscribe(incrementSharesObservable, subscriber);
    }

    public void getStaffList(ResponseSubscriber<List<BookingStaffModel>> subscriber) {
        Observable<List<BookingStaffModel>> staffListObservable = mServerApi.getStaffList(468);
        subscribe(staffListObservable, subscriber);
    }

    /**
     * Combines the fixed app id with the chosen staff member's id as two path segments.
     */
    public void getStaffServices(int staffId, ResponseSubscriber<BookingServicesModel> subscriber) {
        Observable<BookingServicesModel> servicesObservable = mServerApi.getStaffServices(468, staffId);
        subscribe(servicesObservable, subscriber);
    }

    /**
     * Builds the request with CalendarRequestModel.create from the staff member, the chosen
     * services, app id 468 and the timestamp. getFreeHours builds it the same way, so both
     * endpoints receive the same shape of body for the same selection.
     */
    public void getCalendar(BookingStaffModel staffModel, List<BookingServiceModel> services, long selectedTimeStamp,
                            ResponseSubscriber<List<BookingMonthDay>> subscriber) {
        CalendarRequestModel calendarRequestModel = CalendarRequestModel.create(staffModel, services, 468, selectedTimeStamp);
        Observable<List<BookingMonthDay>> calendarObservable = mServerApi.getCalendar(calendarRequestModel);
        subscribe(calendarObservable, subscriber);
    }

    public void getFreeHours(BookingStaffModel staffModel, List<BookingServiceModel> services, long selectedTimeStamp,
                             ResponseSubscriber<List<BookingDayHour>> subscriber) {
        CalendarRequestModel calendarRequestModel = CalendarRequestModel.create(staffModel, services, 468, selectedTimeStamp);
        Observable<List<BookingDayHour>> freeHoursObservable = mServerApi.getFreeHours(calendarRequestModel);
        subscribe(freeHoursObservable, subscriber);
    }

    /**
     * BookingReceiptModel.create receives no app id, unlike the calendar requests above.
     */
    public void makeBook(BookingStaffModel staffModel, List<BookingServiceModel> services, long selectedTimeStamp,
                         ResponseSubscriber<BookingReceiptModel> subscriber) {
        BookingReceiptModel bookingReceiptModel = BookingReceiptModel.create(staffModel, services, selectedTimeStamp);
        Observable<BookingReceiptModel> makeBookObservable = mServerApi.makeBook(bookingReceiptModel);
        subscribe(makeBookObservable, subscriber);
    }

    public void getShopCategories(ResponseSubscriber<List<ShopCategoryModel>> subscriber) {
        Observable<List<ShopCategoryModel>> categoryObservable = mServerApi.getShopCategories(468);
        subscribe(categoryObservable, subscriber);
    }

    public void getShopCategoryProducts(int categoryId, ResponseSubscriber<List<ShopProductModel>> subscriber) {
        Observable<List<ShopProductModel>> products = mServerApi.getShopCategoryProducts(categoryId);
        subscribe(products, subscriber);
    }

    public void makePurchase(PurchaseRequestModel requestModel, ResponseSubscriber<PurchaseResponse> subscriber) {
        Observable<PurchaseResponse> purchaseResponseObservable = mServerApi.makePurchase(requestModel);
        subscribe(purchaseResponseObservable, subscriber);
    }

    public void getMyProfile(ResponseSubscriber<MyProfile> subscriber) {
        Observable<MyProfile> myProfileObservable = mServerApi.getMyProfile();
        subscribe(myProfileObservable, subscriber);
    }

    public void getUserProfile(int userId, ResponseSubscriber<UserProfile> subscriber) {
        Observable<UserProfile> userProfileObservable = mServerApi.getUserProfile(userId);
        subscribe(userProfileObservable, subscriber);
    }

    public void getPurchaseProducts(int purchaseId, ResponseSubscriber<List<ShopProductModel>> subscriber) {
        Observable<List<ShopProductModel>> products = mServerApi.getPurchaseProducts(purchaseId);
        subscribe(products, subscriber);
    }

    public void declineBooking(BookingId bookingId, ResponseSubscriber<ResponseBody> subscriber) {
        Observable<ResponseBody> declineBookingObservable = mServerApi.declineBooking(bookingId);
        subscribe(declineBookingObservable, subscriber);
    }

    public void getAppDetails(ResponseSubscriber<AppDetailsModel> subscriber) {
        Observable<AppDetailsModel> appDetailsObservable = mServerApi.getAppDetails(468);
        subscribe(appDetailsObservable, subscriber);
    }

    /**
     * Builds a multipart part from a Uri whose getPath() must be a readable local file path. The
     * ProgressRequestBody is given the listener, the formDataName becomes the part's field name,
     * and the file's own name becomes the uploaded filename. For example, a Uri with the path
     * /x/photo.jpg and the name "picture" yields the field picture with the filename photo.jpg.
     */
    private MultipartBody.Part createMultipartBody(Uri file, String formDataName,
                                                   ProgressResponseSubscriber fileUploadProgressListener) {

        File originalFile = new File(file.getPath());
        RequestBody requestFile = new ProgressRequestBody(originalFile, fileUploadProgressListener);

        return MultipartBody.Part.createFormData(formDataName, originalFile.getName(), requestFile);
    }

    /**
     * The subscriber serves two roles: it receives the parsed result and is passed on as the
     * upload progress listener. The form field is named "picture".
     */
    public void uploadImage(Uri imageFile, ProgressResponseSubscriber<List<UploadedFileModel>> subscriber) {

        MultipartBody.Part body = createMultipartBody(imageFile, "picture", subscriber);
        Observable<List<UploadedFileModel>> uploadImageObservable = mServerApi.uploadImage(body);

        subscribe(uploadImageObservable, subscriber);
    }

    /**
     * Same flow as uploadImage, but the form field is named "video".
     */
    public void uploadVideo(Uri videoFile, ProgressResponseSubscriber<List<UploadedFileModel>> subscriber) {

        MultipartBody.Part body = createMultipartBody(videoFile, "video", subscriber);
        Observable<List<UploadedFileModel>> uploadVideoObservable = mServerApi.uploadVideo(body);

        subscribe(uploadVideoObservable, subscriber);
    }

    /**
     * Builds an absolute URL to the server's uploaded images, bypassing the API base URL; imageName
     * is appended unencoded.
     */
    public void downloadImage(String imageName, ResponseSubscriber<ResponseBody> subscriber) {

        // Plain concatenation: for imageName "abc.png", the URL is the constant directly followed
        // by "abc.png", so the constant must end with its own path separator.
        final String fileUrl = Configuration.UPLOADED_IMAGES_URL + imageName;
        Observable<ResponseBody> fileObservable = mServerApi.downloadFile(fileUrl);

        subscribe(fileObservable, subscriber);
    }

    /**
     * Unlike downloadImage, this returns the Subscription, so the caller can later pass it to
     * cancelSubscription to stop this one download.
     */
    public Subscription downloadVideo(String videoName, ResponseSubscriber<ResponseBody> subscriber) {

        final String fileUrl = Configuration.UPLOADED_VIDEOS_URL + videoName;
        Observable<ResponseBody> fileObservable = mServerApi.downloadFile(fileUrl);

        return subscribe(fileObservable, subscriber);
    }

    /**
     * Runs the request on a freshly created thread, then switches delivery to the Android main
     * thread. As a result, onSuccess and onError may update views directly. The returned
     * Subscription is also stored for bulk cancellation.
     */
    private <T> Subscription subscribe(Observable<T> observable, ResponseSubscriber<T> subscriber) {
        Subscription subscription = observable
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        // The subscription is recorded even if the request has already completed, so the list
        // grows with each call until it is cleared.
        mSubscriptions.add(subscription);
        return subscription;
    }

    /**
     * Cancels every recorded request and stops callbacks to its subscriber, then empties the list.
     * Later calls to subscribe start a new list.
     */
    public void unSubscribeAll() {
        for (Subscription subscription : mSubscriptions) {
            // Skips subscriptions that have already ended, for example completed requests still
            // held in the list.
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
        mSubscriptions.clear();
    }

    /**
     * The subscription must be non-null, because isUnsubscribed is called on it first. If
     * unSubscribeAll has already removed it, remove simply finds nothing.
     */
    public void cancelSubscription(Subscription subscription) {
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        mSubscriptions.remove(subscription);
    }

}
