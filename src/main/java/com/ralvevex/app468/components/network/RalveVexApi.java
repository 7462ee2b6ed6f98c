/*
 * Declares the server's REST endpoints as Retrofit methods that return RxJava 1 Observables, and
 * RequestManager wraps each of them. Relative paths resolve against the Retrofit base URL, and
 * {name} placeholders are filled from the matching @Path arguments. Endpoints whose reply is not
 * parsed return a raw ResponseBody. Account, feed, gallery, booking, shop, upload and download
 * calls all share this one interface, and no request is sent until the returned Observable is
 * subscribed.
 */
package com.ralvevex.app468.components.network;

import com.ralvevex.app468.models.about.AppDetailsModel;
import com.ralvevex.app468.models.account.Account;
import com.ralvevex.app468.models.account.MyProfile;
import com.ralvevex.app468.models.account.UserProfile;
import com.ralvevex.app468.models.booking.BookingDayHour;
import com.ralvevex.app468.models.booking.BookingId;
import com.ralvevex.app468.models.booking.BookingMonthDay;
import com.ralvevex.app468.models.booking.BookingReceiptModel;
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

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Url;

import rx.Observable;

public interface RalveVexApi {

    /**
     * Sends the registration as form fields whose wire names are case-sensitive: the username
     * parameter goes out as "email", the password as "Password" with a capital P, and the app id
     * as "AppId".
     */
    @FormUrlEncoded
    @POST("account/register")
    Observable<ResponseBody> register(
            @Field("email") String username,
            @Field("Password") String password,
            @Field("AppId") int appId
    );

    /**
     * Posts a form-encoded token request whose reply is parsed into AccessTokenResponseModel.
     * RequestManager always supplies grant_type "password" and role 1.
     */
    @FormUrlEncoded
    @POST("Token")
    Observable<AccessTokenResponseModel> login(
            @Field("username") String username,
            @Field("password") String password,
            @Field("grant_type") String grantType,
            @Field("role") int role,
            @Field("appId") int appId
    );

    @POST("account/App/ForgotPassword")
    Observable<ResponseBody> forgetPassword(@Body ForgetPasswordRequest body);

    /**
     * Device registration uses PUT, while unRegisterDevice below sends the same DeviceTokenModel
     * by POST to the logout path.
     */
    @PUT("Client/DeviceToken")
    Observable<ResponseBody> registerDevice(@Body DeviceTokenModel deviceTokenModel);

    @POST("Client/Logout")
    Observable<ResponseBody> unRegisterDevice(@Body DeviceTokenModel deviceTokenModel);

    /**
     * The app id fills the {appId} segment, so RequestManager's fixed id 468 becomes part of the
     * path.
     */
    @GET("Application/AppConfig/{appId}")
    Observable<AppConfig> getAppConfig(@Path("appId") int appId);

    @GET("Client/GetMe")
    Observable<Account> getAccount();

    @PUT("Client")
    Observable<Account> saveAccount(@Body Account account);

    @PUT("Client/ChangePassword")
    Observable<ResponseBody> changePassword(@Body ChangePasswordRequest body);

    @GET("Feed/App/{appId}")
    Observable<List<FeedModel>> getFeedList(@Path("appId") int appId);

    @POST("Feed/App")
    Observable<ResponseBody> postFeed(@Body NewFeedModel newFeedModel);

    /**
     * The comments are parsed as FeedModel items, the same type used for feed posts.
     */
    @GET("Feed/{id}/Comments")
    Observable<List<FeedModel>> getFeedComments(@Path("id") int id);

    @POST("Feed/App/AddComment")
    Observable<ResponseBody> postComment(@Body NewCommentModel newCommentModel);

    /**
     * Sends a DELETE whose comment id travels only in the path, with no request body.
     */
    @DELETE("Feed/App/DeleteComment/{id}")
    Observable<ResponseBody> deleteComment(@Path("id") int id);

    @GET("Feed/{id}/Likes")
    Observable<List<LikeModel>> getFeedLikes(@Path("id") int id);

    @POST("Feed/App/Like")
    Observable<ResponseBody> toggleFeedLike(@Body ToggleFeedLikeModel model);

    @POST("Feed/App/AddReport")
    Observable<ResponseBody> reportFeed(@Body ReportModel reportModel);

    @GET("Album")
    Observable<List<GalleryAlbum>> getGalleryAlbums();

    @GET("AlbumFiles/{albumId}")
    Observable<List<GalleryItem>> getGalleryAlbumItems(@Path("albumId") int albumId);

    @POST("AlbumFiles/Like")
    Observable<ResponseBody> toggleAlbumItemLike(@Body ToggleAlbumItemLikeModel model);

    @POST("AlbumFiles/IncrementAmountOfShares/{albumFileId}")
    Observable<ResponseBody> incrementAmountOfShares(@Path("albumFileId") int albumItemId);

    @GET("Staff/App/{appId}")
    Observable<List<BookingStaffModel>> getStaffList(@Path("appId") int appId);

    /**
     * Takes two path segments in order: the app id first, then the staff id.
     */
    @GET("Staff/App/{appId}/{staffId}")
    Observable<BookingServicesModel> getStaffServices(@Path("appId") int appId, @Path("staffId") int staffId);

    /**
     * This endpoint and getFreeHours both POST the same CalendarRequestModel. This one returns a
     * list of month days, and getFreeHours returns a list of hours.
     */
    @POST("Booking/App/GetCalendar")
    Observable<List<BookingMonthDay>> getCalendar(@Body CalendarRequestModel calendarRequestModel);

    @POST("Booking/App/GetFreeHoursByDay")
    Observable<List<BookingDayHour>> getFreeHours(@Body CalendarRequestModel calendarRequestModel);

    /**
     * Posts a BookingReceiptModel and parses the server's reply back into the same type.
     */
    @POST("Booking/App")
    Observable<BookingReceiptModel> makeBook(@Body BookingReceiptModel bookingReceiptModel);

    /**
     * The booking to decline is identified by a BookingId body, not by a path segment.
     */
    @POST("Booking/App/Decline")
    Observable<ResponseBody> declineBooking(@Body BookingId bookingReceiptModel);

    @GET("CategoryProduct/app/{appId}")
    Observable<List<ShopCategoryModel>> getShopCategories(@Path("appId") int appId);

    @GET("Product/V2/App/ByCategory/{categoryId}")
    Observable<List<ShopProductModel>> getShopCategoryProducts(@Path("categoryId") int categoryId);

    @POST("Purchase")
    Observable<PurchaseResponse> makePurchase(@Body PurchaseRequestModel purchaseRequestModel);

    @GET("Client/MyProfile")
    Observable<MyProfile> getMyProfile();

    @GET("Product/V2/ByPurchase/{purchaseId}")
    Observable<List<ShopProductModel>> getPurchaseProducts(@Path("purchaseId") int purchaseId);

    @GET("Client/Profile/{id}")
    Observable<UserProfile> getUserProfile(@Path("id") int userId);

    /**
     * Sends a multipart upload whose single part carries its own form name and file name, set by
     * RequestManager.createMultipartBody. The reply is parsed as a list of uploaded file records.
     */
    @Multipart
    @POST("Upload")
    Observable<List<UploadedFileModel>> uploadImage(@Part MultipartBody.Part image);

    /**
     * The query string is fixed in the annotation, so every video upload sends convert=true.
     */
    @Multipart
    @POST("Upload/Video?convert=true")
    Observable<List<UploadedFileModel>> uploadVideo(@Part MultipartBody.Part video);

    @GET
    Observable<ResponseBody> downloadFile(@Url String url);

    @GET("AppDetails/App/{appId}")
    Observable<AppDetailsModel> getAppDetails(@Path("appId") int appId);
}
