package android.os;

/**
 * Test-classpath stand-in for the one framework class that libraries look up through the system
 * class loader (RxJava's PlatformDependent, Conscrypt's Platform): the real one from android-all
 * needs native code there and fails to initialise. Inside Robolectric's sandbox the app still gets
 * the real class.
 */
public class Build {
    public static class VERSION {
        /**
         * Only VERSION.SDK_INT is declared here, so it is the one value a library can read from
         * this class.
         */
        public static final int SDK_INT = 35;
    }
}
