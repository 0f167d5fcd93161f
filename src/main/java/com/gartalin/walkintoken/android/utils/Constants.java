/*
 * Holds the app's shared constants: integer codes that tag requests, dialogs, fragments,
 * notifications and challenge states, and string keys used to pass or store values by name. Nested
 * static classes group related codes. Values are unique only within a group, so a code should be
 * compared only against its own group. The one mutable member, currentFragment, is a static
 * reference shared by all code in the process. Everything else is a fixed value, so the order in
 * which they are read doesn't matter.
 */
package com.gartalin.walkintoken.android.utils;

import com.gartalin.walkintoken.android.ui.base.BaseFragment;

public class Constants {

    /**
     * Unlike every other member here, this field is neither final nor constant, so one fragment
     * reference is shared across the whole process and any code can read or replace it; it is null
     * until something assigns it.
     */
    public static BaseFragment currentFragment;
    //Firebase Topic String
    public static final String FIREBASE_TOPIC="wokentoken";

    /*
     * Request Code
     * */
    public static final int RC_LOCATION_PERMISSION = 500;

    /**
     * 400 and the 500 above equal ResponseCode.HTTP_400 and HTTP_500, so these two request codes
     * must not be compared against HTTP statuses.
     */
    public static final int GPS_ENABLED = 400;
    /*Transaction*/
    public static final int FRAGMENT_TRANSACTION_ADD = 200;
    public static final int FRAGMENT_TRANSACTION_REPLACE = 300;


    /**
     * The language codes declared in this class are PrefCode.PREF_ENGLISH ("en") and
     * PrefCode.PREF_ARABIC ("ar").
     */
    public static final String APP_LANGUAGE = "appLanguage";

    /**
     * 8245 lies outside the 1001-1026 RequestCode range and differs from the 400/500 codes above,
     * so it can't be mistaken for either.
     */
    public static final int IMAGE_PICKER = 8245;
    /**
     * Normal Challenge Type
     */
    public static final int CHALLENGE_INDIVIDUAL = 1;
    /**
     * Individual (1) and group (2) are the only two challenge types declared; an int field never
     * set (0) matches neither.
     */
    public static final int CHALLENGE_GROUP = 2;

    public static final String PRODUCT_NAME = "productName";
    /**
     * Same string as PrefCode.PREF_PRODUCT_ID, so both constants name one and the same key in any
     * map, bundle or preference file they share.
     */
    public static final String PRODUCT_ID = "productId";

    public static final String URL = "url";

    public static final String VENDORNAME = "vendorName";
    public static final String REQ_FROM = "requestFrom";
    public static final String STATE_CURRENT_FRAGMENT = "current_fragment";
    public static final String USER_CHALLENGE_STEPS = "userChallengeSteps";
    public static final String USER_TODAY_STEPS = "todaySteps";
    public static final String USER_CURRENT_STEPS = "userCurrentSteps";
    public static final String IS_EMAIL_AVAILABLE_IN_FACEBOOK = "isEmailAvailable";
    public static final String FACEBOOK_JSON_OBJECT = "facebookJson";
    public static final String USER_UUID = "userUUId";
    public static final String LAST_STEP_API_CALL_TIMESTAMP = "lastAPICallTimeStamp";
    /**
     * The key strings keep the spellings shown; changing a value would leave anything already
     * saved under the old string unreachable.
     */
    public static final String USER_UNSUBMITTED_STEPS = "userUnSubmittedSteps";
    public static final String USER_UNSUBMITTED_CALARIES = "userUnSubmittedCalaries";
    public static final String USER_UNSUBMITTED_DISTANCE = "userUnSubmittedDistance";
    public static final String POSITION = "position";
    public static final String IS_FIRST_TIME = "isFirstTime";
    public static final String IS_FROM_LOGIN = "isFromLogin";
    public static final String USER_ACCESSTOKEN = "userAccessToken";
    public static final String IS_FROM_HISTORY = "isFromHistory";
    public static final String USER_MODEL = "userModel";
    public static final String FRAGMENT_TITLE = "fragmentTitle";
    public static final String IS_BACK_ICON = "isBackIcon";
    public static final String USER_RANKING_MODEL = "userRankingModel";
    public static final String USER_DETAILS = "userDetails";
    public static final String REQ_FOR = "requestFor";

    public static final String CHANGE_PASSWORD_REQUEST_MODEL = "changePasswordRequestModel";

    public static final String NOTIFICATION_COUNT = "notificationCount";

    public static final String PURCHASE_REQUEST_MODEL = "purchaseRequestModel";

    public static final String PAYMENT_REQUEST_MODEL = "paymentRequestModel";

    public static final String PRODUCT_ITEM = "productItem";

    /**
     * Five distinct statuses numbered 0 through 4; since CHALLENGE_DEFAULT is 0, an int that was
     * never assigned reads as the default status.
     */
    public static class ChallengeStatus {
        //This is status of challenge
        public static final int CHALLENGE_DEFAULT = 0;
        public static final int CHALLENGE_ACCEPT = 1;
        public static final int CHALLENGE_START = 2;
        public static final int CHALLENGE_EXIT = 3;
        public static final int CHALLENGE_COMPLETED = 4;
    }

    /**
     * Twelve types numbered 1 to 12 with no gaps; 0 matches none of them, so an absent type falls
     * through any switch on these values.
     */
    public static class NotificationType {
        public static final int SIGNUP = 1;
        public static final int CHALLENGE_INVITATION = 2;
        public static final int CHALLENGE_ACCEPT = 3;
        public static final int STORE_PRODUCT = 4;
        public static final int PRODUCT_PURCHASE = 5;
        public static final int PRODUCT_REFUND = 6;
        public static final int GROUP_CHALLENGE_WINNER = 7;
        public static final int GIFT_TOKEN_BY_ADMIN = 8;
        public static final int COMMON_NOTIFICATION = 9;
        public static final int GROUP_CHALLENGE_OTHER_USER = 10;
        public static final int INDIVIDUAL_CHALLENGE_WINNER = 11;
        public static final int NO_ONE_WIN_CHALLENGE = 12;
    }

    /**
     * 2001 equals FragmentType.FRAGMENT_GROUP_CHALLENGE_DETAILS, so a dialog code and a fragment
     * type can't be told apart by value alone.
     */
    public static class DialogCode {
        /* Dialog Code*/
        public static final int DC_FORGOTPASSWORD = 2001;
    }

    /**
     * Consecutive values from 1001 to 1026, one per request kind; a new entry needs an unused
     * number such as 1027 so that no two requests share a code.
     */
    public static class RequestCode {
        public static final int RC_SIGNUP = 1001;
        public static final int RC_LOGIN = 1002;
        public static final int RC_FORGOTPASSWORD = 1003;
        public static final int RC_FACEBOOKSIGNUP = 1004;
        public static final int RC_FACEBOOKLOGIN = 1005;
        public static final int RC_GETALLCHALLENGES = 1006;
        public static final int RC_SUBMIT_STEPS = 1007;
        public static final int RC_ACCEPT_CHALLENGE = 1008;

        public static final int RC_NOTIFICATION = 1009;

        public static final int RC_NOTIFICATION_READ = 1010;

        public static final int RC_PAYMENT_CALLBACK = 1011;
        public static final int RC_EDIT_PROFILE = 1012;
        public static final int RC_CHANGE_PASSWORD = 1013;
        public static final int RC_LOGOUT = 1014;

        public static final int RC_PROFILE_GRAPH = 1015;
        public static final int RC_CHALLENGE_HISTORY = 1016;
        public static final int RC_USER_RANK = 1017;

        public static final int RC_STORE_PRODUCTS = 1018;

        public static final int RC_PURCHASE_PRODUCT = 1019;
        public static final int RC_PURCHASE_HISTORY = 1020;

        public static final int RC_SETTINGS_DATA = 1021;
        public static final int RC_NEXT_PAGE_NOTIFICATION = 1022;
        public static final int RC_CONFIGURATION = 1023;
        public static final int RC_APP_UPDATE = 1024;

        public static final int RC_GET_CHALLENGE_DETAILS = 1025;

        public static final int RC_GET_PRODUCT_DETAILS = 1026;


    }

    /**
     * Mixes string results ("ok"/"fail"), an active/inactive flag (1/0) and integer HTTP statuses;
     * the strings are compared as text, the ints by value.
     */
    public static class ResponseCode {
        public static final String RC_OK = "ok";
        public static final String RC_FAIL = "fail";

        public static final int STATUS_ACTIVE = 1;
        public static final int STATUS_INACTIVE = 0;


        /**
         * Each HTTP_ constant equals the standard HTTP status number in its name, so it can be
         * compared directly with a status code read from a response.
         */
        public static final int HTTP_200 = 200;
        public static final int HTTP_201 = 201;
        public static final int HTTP_400 = 400;
        public static final int HTTP_401 = 401;
        public static final int HTTP_402 = 402;
        public static final int HTTP_404 = 404;
        public static final int HTTP_422 = 422;
        public static final int HTTP_500 = 500;
        public static final int HTTP_503 = 503;
        /**
         * 2002 lies outside the 100-599 range of HTTP statuses, so it can never equal a real
         * server status; it does equal FragmentType.FRAGMENT_INDIVIDUAL_CHALLENGE_DETAILS.
         */
        public static final int HTTP_ERROR_NO_CONNECTION = 2002;
    }

    /**
     * The strings, not the field names, are what identify a stored value, so editing a string
     * loses access to anything saved under the old key.
     */
    public static class PrefCode {


        public static final String PREF_COUNTRYCODE = "countryCode";
        public static final String PREF_MOBILENUMBER = "mobileNumber";
        public static final String PREF_PASSWORD = "password";
        public static final String PREF_PROVIDERTOKEN = "providerToken";
        public static final String PREF_PROVIDER_ID = "providerId";
        public static final String PREF_NAME = "name";
        public static final String PREF_USER_TOKEN = "userToken";
        public static final String PREF_PRODUCT_ID = "productId";
        public static final String PREF_FCMTOKEN = "fcmToken";
        public static final String PREF_DEVICETYPE = "deviceType";
        public static final String PREF_DEVICENAME = "deviceName";
        /**
         * The key is spelled "challengeDetailsRequetsClass"; code should use this constant rather
         * than retyping the string.
         */
        public static final String PREF_CHALLENGE_DETAILS_REQUEST_BUNDLE = "challengeDetailsRequetsClass";
        public static final String PREF_EMAIL = "email";
        public static final String PREF_BIRTHDATE = "birthDate";


        public static final String PREF_TODAY_TOKEN = "todayTokens";
        public static final String PREF_TODAY_TIME = "todayTime";


        public static final String PREF_CALORIES = "calories";
        public static final String PREF_DISTANCE = "distance";
        public static final String PREF_HEIGHT = "height";
        public static final String PREF_WEIGHT = "weight";
        public static final String PREF_STEPS = "steps";
        public static final String PREF_OS = "os";
        public static final String PREF_GENDER = "gender";
        public static final String PREF_USER_CURRENT_CHALLENGE = "userCurrentChallenge";
        public static final String PREF_CHALLENGE_UUID = "challengeUUId";
        public static final String PREF_CHALLENGE_TYPE_ID = "challengeTypeId";
        public static final String PREF_CHALLENGE_STATUS = "challengeStatus";
        public static final String PREF_CHALLENGE_ID = "challengeId";
        public static final String PREF_IS_CHALLENGE_STEPS_COMPLETED = "isChallengeStepsCompleted";
        /**
         * Unlike the key names around them, these two hold ISO 639-1 language codes rather than
         * keys.
         */
        public static final String PREF_ENGLISH = "en";
        public static final String PREF_ARABIC = "ar";
        public static final String PREF_ABOUT_US = "aboutUs";
        public static final String PREF_CHALLENGE_AD_TIME = "challengeAdTimeStamp";

        public static final String PREF_HOME_AD_TIME = "homeAdTimeStamp";

        public static final String PREF_PROFILE_AD_TIME = "profileAdTimeStamp";

        public static final String PREF_CURRENT_DATE_TIME = "currentDateTime";

        public static final String ANALYTICS_ARRAY = "analyticsDataArray";

        public static final String PREF_NEXT_PAGE_NUMBER = "nextPage";
        public static final String PREF_CONFIG_MODEL = "configModel";

        public static final String IS_DB_ERROR = "isDbError";

        public static final String DB_ERROR_STRING = "DBErrorString";

        //Flag for saving submit succesfully or not.
        public static final String PREF_IS_SUBMIT_TODAY_STEPS = "isSubmitTodaySteps";
        public static final String PREF_IS_CHALLENGE_COMPLETED = "isChallengeCompleted";
        public static final String PREF_PROFILE_IMAGE = "profileImage";

        public static final String PREF_CHALLENGE_ITEM = "challengeItem";
    }

    /**
     * Consecutive values from 2001 to 2020; the first two overlap DialogCode.DC_FORGOTPASSWORD
     * (2001) and ResponseCode.HTTP_ERROR_NO_CONNECTION (2002).
     */
    public static class FragmentType {
        public static final int FRAGMENT_GROUP_CHALLENGE_DETAILS = 2001;
        public static final int FRAGMENT_INDIVIDUAL_CHALLENGE_DETAILS = 2002;
        public static final int FRAGMENT_PAYMENT = 2003;

        public static final int FRAGMENT_CHALLENGE_METER = 2004;
        public static final int FRAGMENT_NOTIFICATION = 2005;
        public static final int FRAGMENT_EDIT_PROFILE = 2006;
        public static final int FRAGMENT_CHANGE_PASSWORD = 2007;
        public static final int FRAGMENT_SETTINGS = 2008;

        public static final int FRAGMENT_LANGUAGE = 2009;

        public static final int FRAGMENT_ABOUT_US = 2010;

        public static final int FRAGMENT_PRIVACY_POLICY = 2011;
        public static final int FRAGMENT_CONTACT_US = 2012;

        public static final int FRAGMENT_PAYMENT_SUCCESS = 2013;

        public static final int FRAGMENT_CHALLENGE_HISTORY = 2014;
        public static final int FRAGMENT_INDIVIDUAL_CHALLENGE_DETAILS_HISTORY = 2015;
        public static final int FRAGMENT_GROUP_CHALLENGE_DETAILS_HISTORY = 2016;

        public static final int FRAGMENT_PURCHASE_SUCCESS = 2017;

        public static final int FRAGMENT_WEBVIEW = 2018;

        public static final int FRAGMENT_TERMS_CONDITION = 2019;

        public static final int FRAGMENT_CHALLENGE_COMPLETED = 2020;
    }

    public static class Regex {
        /**
         * Three lookaheads require at least one uppercase letter, one digit and one lowercase
         * letter anywhere, then .{8,} needs eight or more characters: "Abcdefg1" passes,
         * "abcdefg1" fails for lack of an uppercase letter.
         */
        public static final String REGEX_PASSWORD = "(?=.*[A-Z])(?=.*[0-9])(?=.*[a-z]).{8,}";
        /**
         * Anchored at both ends, it accepts only 7 to 14 digits 0-9: "5551234" passes, "+5551234"
         * fails because of the plus sign.
         */
        public static final String REGEX_PHONE = "^[0-9]{7,14}$";
    }
}
