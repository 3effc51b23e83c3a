/*
 * Collects the JSON key names, and a few expected values, that the app uses for its server replies
 * and social-media feeds, grouped by feature under banner comments. Interface fields are
 * implicitly public, static and final, and string literals make them compile-time constants that
 * javac copies into each class using them, so changing a value needs those classes recompiled.
 * Many groups repeat the same spelling, such as "id", "response" or "status", in separate fields,
 * so changing one field leaves the others alone. JSON keys are case-sensitive, so each value must
 * match the payload's spelling and case exactly.
 */
package com.fennonex.constants;

/**
 * Has no methods; a class reads these as IJSONTagConstants.NAME or, by implementing the interface,
 * by bare name.
 */
public interface IJSONTagConstants {
    /**
     * Same text as JTAG_FEEDBACK_QUSTIONID below, yet a separate field, so the two can be changed
     * independently.
     */
    String QUESTIONID = "questionid";

    //SignUp
    String SIGNUP_JTAG_RESPONSE = "response";
    /**
     * These two are distinct keys; a lookup with one never finds the other's value.
     */
    String SIGNUP_JTAG_STATUS = "status";
    String SIGNUP_JTAG_ALERT_STATUS = "alertstatus";
    String SIGNUP_JTAG_TYPE = "userType";
    String SIGNUP_JTAG_PASSWORD = "password";
    /**
     * Sign-up spells these keys without underscores, "cprno" and "mrno", while APP_CPR_NO and
     * APP_MR_NO use "cpr_no" and "mr_no"; use the constant from the group of the payload being
     * read.
     */
    String SIGNUP_JTAG_CPRNO = "cprno";
    String SIGNUP_JTAG_MRNO = "mrno";
    String SIGNUP_JTAG_PHONE = "phone";
    String SIGNUP_JTAG_FULLNAME = "fullname";
    String SIGNUP_JTAG_USER_ID = "user_id";
    String SIGNUP_JTAG_VCODE = "vcode";

    //GALLERY
    String JTAG_IMAGE_PATH = "imagepath";
    String JTAG_IMAGE_CATEGORY_ID = "category_id";
    String JTAG_IMAGE_ID = "image_id";
    String JTAG_IMAGE_CREATED = "created";
    String JTAG_IMAGE_DESCRIPTION = "description";

    //FEEDBACK
    String JTAG_FEEDBACK_USERID = "user_id";
    String JTAG_FEEDBACK_ANSWER = "answer";

    String JTAG_FEEDBACK_USERFEEDBACK = "userfeedback";
    String JTAG_FEEDBACK_RESPONSE = "response";
    String JTAG_FEEDBACK_ID = "id";
    String JTAG_FEEDBACK_QUSTIONID = "questionid";
    String JTAG_FEEDBACK_QUSTION = "question";
    String JTAG_FEEDBACK_OPTION = "options";
    /**
     * These three hold values rather than key names; being literal text, "Success" and "success"
     * are different strings, and the space in "Already posted" is part of the value.
     */
    String JTAG_FEEDBACK_SUCCESS = "Success";
    String JTAG_FEEDBACK_ERROR = "Error";
    String JTAG_FEEDBACK_ALREADY_POSTED = "Already posted";
    /**
     * Same key as JTAG_FEEDBACK_RESPONSE; either constant reads the same entry.
     */
    String JTAG_FEEDBACK_RESPONCE = "response";
    String JTAG_FEEDBACK_LANGUAGE_TYPE = "language_type";

    //APPOINMENTs

    String JTAG_APPOINTMENT_DEPT = "department";
    String JTAG_APPOINTMENT_STATUS = "status";
    /**
     * Here "status" and "app_status" are two separate keys, and "familymember" and "family_member"
     * below differ only by the underscore.
     */
    String JTAG_APPSTATUS = "app_status";
    String JTAG_FAMILYMEMBERID = "familymember";
    String JTAG_FAMILYMEMBER = "family_member";
    String JTAG_CONTACTNUMBER = "contactnumber";
    String JTAG_FIRST_DATE_TIME_SLOT = "date_time";

    //ASKADCTOR

    String JTAG_ANSWERSTATUS = "answered_status";
    String JTAG_ANSWER = "answer";
    String JTAG_QUESTION = "question";

    String JTAG_DEPARTMENT = "department";
    /**
     * Doctor fields reuse plain "id" and "name"; "prefered_language" must keep this exact spelling
     * to match the key.
     */
    String JTAG_DOCTOR_ID = "id";
    String JTAG_DOCTOR_NAME = "name";
    String JTAG_DOCTOR_LANGUAGE = "prefered_language";
    String JTAG_DOCTOR_DEPARTMENT = "department";
    String JTAG_DOCTOR_PROFILE_IMAGE = "profile_image";
    String JTAG_DOCTOR_DESCRIPTION = "description";

    //LOCATION
    String LOC_JTAG_ID = "id";
    String LOC_JTAG_TITLE = "title";
    String LOC_JTAG_ADDRESS = "address";
    String LOC_JTAG_TYPE = "type";
    String LOC_JTAG_LAT = "lat";
    /**
     * Location longitude is "lng", while JTAG_AMBULANCE_HOSP_LONG uses "lon"; each must be read
     * with its own constant.
     */
    String LOC_JTAG_LONG = "lng";
    /**
     * The key text is "phon"; SIGNUP_JTAG_PHONE's "phone" would not find this entry.
     */
    String LOC_JTAG_PHONE = "phon";
    String LOC_JTAG_COUNTRY = "country";
    String LOC_JTAG_ABOUTUS = "aboutus";

    //TWITTER
    String TWEET_JTAG_USER = "user";
    String TWEET_JTAG_ID = "id";
    String TWEET_JTAG_PROFILE_IMAGE = "profile_image_url";
    String TWEET_JTAG_PROFILE_NAME = "name";
    String TWEET_JTAG_PROFILE_SCREEN_NAME = "screen_name";
    String TWEET_JTAG_TEXT = "text";
    String TWEET_JTAG_CREATED_AT = "created_at";

    //YOUTUBE
    String YOUTUBE_JTAG_DATA = "data";
    String YOUTUBE_JTAG_ID = "id";
    String YOUTUBE_JTAG_FEED = "feed";
    String YOUTUBE_JTAG_ENTRY = "entry";
    String YOUTUBE_JTAG_TITLE = "title";
    String YOUTUBE_JTAG_DESCRIPTION = "description";
    String YOUTUBE_JTAG_PLAYCOUNT = "viewCount";
    String YOUTUBE_JTAG_LIKECOUNT = "likeCount";
    String YOUTUBE_JTAG_UPLOADED_DATE = "uploaded";
    String YOUTUBE_JTAG_COMMENTCOUNT = "commentCount";
    String YOUTUBE_JTAG_ITEMS = "items";
    //Thumbnails
    String yOUTUBE_JTAG_THUMBNAIL = "thumbnail";
    String yOUTUBE_JTAG_THUMBNAIL_STRING = "sqDefault";
    String yOUTUBE_JTAG_IMGBIGGER_STRING = "hqDefault";
    //Content
    String yOUTUBE_JTAG_CONTENT = "content";
    //Comments
    String YOUTUBE_JTAG_COMMENT_ID = "id";
    /**
     * The key is the literal "$t", dollar sign included; YOUTUBE_JTAG_COMMNET_AUTHOR_GETNAME below
     * has the same text.
     */
    String YOUTUBE_JTAG_COMMENT_TITLE = "$t";
    String YOUTUBE_JTAG_COMMENT_CONTENT = "content";
    String YOUTUBE_JTAG_COMMNET_AUTHOR = "author";
    String YOUTUBE_JTAG_COMMNET_AUTHOR_NAME = "name";
    String YOUTUBE_JTAG_COMMNET_AUTHOR_GETNAME = "$t";
    String YOUTUBE_JTAG_COMMNET_UPDATED_DATE = "updated";

    //REPORT
    String JTAG_REPORT_RESPONSE = "response";
    /**
     * Apart from the list keys ("health_graph_values" here, "listhealthgraph" below), these report
     * keys have the same text as the HEALTH_GRAPH_JTAG_ ones, so either set reads the same
     * entries; "time_Stamp" keeps its capital S and "cholestrol" its spelling.
     */
    String JTAG_REPORT_TAG = "health_graph_values";
    String JTAG_REPORT_TIMESTAMP = "time_Stamp";
    String JTAG_REPORT_CHOLESTROL = "cholestrol";
    String JTAG_REPORT_EYECHECK = "last_eye_check";
    String JTAG_REPORT_MINSUGAR = "blood_sugar_min";
    String JTAG_REPORT_MAXSUGAR = "blood_sugar_max";
    String JTAG_REPORT_SYSTOLIC = "bp_systolic";
    String JTAG_REPORT_BPDIASTOLIC = "bp_diastolic";

    //INSURANCE PROVIDER
    String JTAG_INSURANCE_PROVIDER_ID = "id";
    /**
     * The provider title is read from "name", while JTAG_INSURANCE_PROVIDER_NAME is the separate
     * "provider_name" key.
     */
    String JTAG_INSURANCE_PROVIDER_TITLE = "name";
    String JTAG_INSURANCE_PROVIDER_ICON = "icon_url";
    String JTAG_INSURANCE_PROVIDER_BASEURL = "baseurl";
    String JTAG_INSURANCE_PROVIDER_STATUS = "status";
    String JTAG_INSURANCE_PROVIDER_LANGUAGE_TYPE = "language_type";
    String JTAG_INSURANCE_PROVIDER_NAME = "provider_name";

    // TWITTER
    String TWITTER_JTAG_RESPONSE = "response";
    String TWITTER_JTAG_STATUS = "status";
    String TWITTER_JTAG_USERNAME = "username";

    //SUITES
    String JTAG_SUITES_ID = "id";
    String JTAG_SUITES_TITLE = "title";
    String JTAG_SUITES_PAGEICON = "page_icon";
    String JTAG_SUITES_BASEURL = "baseurl";
    /**
     * Key text is "fileextention"; it must stay spelled this way to match.
     */
    String JTAG_SUITES_FILEEXTENSION = "fileextention";
    String JTAG_SUITES_HTMLURL = "htmlurl";

    //SOCIAL NETWORKING
    String JTAG_SOCIAL_RESPONSE = "response";
    String JTAG_SOCIAL_ID = "id";
    String JTAG_SOCIAL_NAME = "socialname";
    String JTAG_SOCIAL_ICON_URL = "icon_url";
    String JTAG_SOCIAL_PROVIDER_LINK = "provider_link";
    String JTAG_SOCIAL_STATUS = "status";
    String JTAG_SOCIAL_BASEURL = "baseurl";
    String JTAG_SOCIAL_LANGUAGE_TYPE = "language_type";

    //HEATH_TRACKING
    String HEALTH_GRAPH_JTAG_BP_HEAD = "listhealthgraph";
    String HEALTH_GRAPH_JTAG_BP_CHOLESTROL = "cholestrol";
    String HEALTH_GRAPH_JTAG_BP_LAST_EYECHECK = "last_eye_check";
    String HEALTH_GRAPH_JTAG_BP_TIME_STAMP = "time_Stamp";
    String HEALTH_GRAPH_JTAG_BLOOD_SUGAR_MIN = "blood_sugar_min";
    String HEALTH_GRAPH_JTAG_BLOOD_SUGAR_MAX = "blood_sugar_max";
    String HEALTH_GRAPH_JTAG_BP_SYSTOLIC = "bp_systolic";
    String HEALTH_GRAPH_JTAG_BP_DIASTOLIC = "bp_diastolic";
    String HEALTH_GRAPH_JTAG_ID = "id";

    //WEIGHT MANAGEMENT
    String WEIGHT_GRAPH_JTAG_HEAD = "weightmgmt";
    String WEIGHT_GRAPH_JTAG_TIME_STAMP = "time_Stamp";
    String WEIGHT_GRAPH_JTAG_ID = "id";
    String WEIGHT_GRAPH_JTAG_WEIGHT = "weight";

    //MY APPOINTMENT

    String JTAG_APPOINMENT = "appointments";
    String JTAG_APPOINMENT_ID = "id";
    String JTAG_APPOINMENT_NAME = "name";
    String JTAG_APPOINMENT_DATE = "prefered_date";
    String JTAG_APPOINMENT_RESPONSE = "response";
    String JTAG_APPINTMENT_NO = "appointment_no";

    //FACEBOOK
    //AlBUM
    String FACEBOOK_ALBUM_JTAG_DATA = "data";
    String FACEBOOK_ALBUM_JTAG_ID = "id";
    String FACEBOOK_ALBUM_JTAG_NAME = "name";
    String FACEBOOK_ALBUM_JTAG_COVER_PHOTO = "cover_photo";
    //PHOTO
    String FACEBOOK_PHOTO_JTAG_DATA = "data";
    String FACEBOOK_PHOTO_JTAG_IMAGES = "images";
    String FACEBOOK_PHOTO_JTAG_ID = "id";
    String fACEBOOK_PHOTO_JTAG_NAME = "name";
    String fACEBOOK_PHOTO_JTAG_COMMENT = "comments";
    String fACEBOOK_PHOTO_JTAG_COMMENT_CREATED_TIME = "created_time";
    String fACEBOOK_PHOTO_JTAG_SOURCE = "source";
    String fACEBOOK_PHOTO_JTAG_FROM = "from";
    String fACEBOOK_PHOTO_JTAG_MESSAGE = "message";

    //FAMILY INSURANCE

    String FAMILY_JTAG_ID = "id";
    String FAMILY_JTAG_USERID = "user_id";
    String FAMILY_JTAG_NAME = "name";
    /**
     * FAMILY_JTAG_DOB's key is "dofb", and "languagetype" below has no underscore, unlike the
     * "language_type" used by other groups.
     */
    String FAMILY_JTAG_DOB = "dofb";
    String FAMILY_JTAG_AGE = "age";
    String FAMILY_JTAG_FAMILYDETAIL = "familydetails";
    String FAMILY_JTAG_LTYPE = "languagetype";
    String FAMILY_JTAG_GENDER = "gender";
    String FAMILY_JTAG_RELATION = "relation";
    String FAMILY_JTAG_FAMILYLIST = "familylist";

    //QUESTIONS  and   DOCTOR  LIST
    String JTAG_RESPONSE_DOCTOR = "doctors";
    String JTAG_ASKDOCTORLIST = "askdoctorlist";

    //MYPROFILE
    String JTAG_MYPROFILE_RESPONSE = "response";
    String JTAG_MYPROFILE_PROFILE = "profile";
    String JTAG_FULLNAME = "fullname";
    String JTAG_PHONE = "phone";
    String JTAG_EMAIL = "email";

    //ABOUT US

    String ABOUTUS_PROFILE = "profile";
    String ABOUTUS_CENTERNAME = "centername";
    String ABOUTUS_TEL = "tel";
    String ABOUTUS_FAX = "fax";
    String ABOUTUS_EMAIL = "email";
    String ABOUTUS_WEB = "web";

    //PUSH ALERT

    String ALERT_J_TAG_COUNT = "count";

    String ALERT_JTAG_PUSHALERT_HEAD = "pushalert";
    String ALERT_JTAG_PUSHALERT_MESSAGE = "message";
    String ALERT_JTAG_PUSHALERT_TYPE = "alert_type";
    String ALERT_JTAG_PUSHALERT_URL = "url";
    String ALERT_JTAG_PUSHALERT_MESSAGE_DATE = "time_Stamp";
    String ALERT_JTAG_PUSHALERT_MESSAGE_TYPE = "type";
    /**
     * These four hold values rather than keys; "Labalert" and "LabAlerts" are two distinct
     * strings, and "Labalert" also equals IStringConstants.LALERT.
     */
    String ALERT_JTAG_PUSHALERT_MESSAGE_TYPE_INSUARANCE = "Insurance";
    String ALERT_JTAG_PUSHALERT_MESSAGE_TYPE_LABALERT = "Labalert";
    String ALERT_JTAG_PUSHALERT_MESSAGE_TYPE_LABALERTS = "LabAlerts";
    String ALERT_JTAG_PUSHALERT_MESSAGE_TYPE_GENERIC = "Generic";
    String ALERT_JTAG_PUSHALERT_MESSAGE_ID = "id";

    String ALERT_JTAG_APPOINMENT_HEAD = "appointments";
    String ALERT_JTAG_APPOINMENT_ID = "id";
    String ALERT_JTAG_APPOINMENT_MRNUM = "mrno";
    String ALERT_JTAG_APPOINMENT_DATE = "appdatetime";
    /**
     * This key alone in its group is upper case, "APPT_TIME", and lookups are case-sensitive.
     */
    String ALERT_JTAG_APPOINMENT_TIME = "APPT_TIME";
    String ALERT_JTAG_APPOINMENT_NAME = "name";
    String ALERT_JTAG_APPOINMENT_CONTACCT_NO = "contact_no";
    String ALERT_JTAG_APPOINMENT_IMAGE_URL = "image_url";
    String ALERT_JTAG_APPOINMENT_EMAIL = "email";
    String ALERT_JTAG_APPOINMENT_PREFERD_DATE = "prefered_date";
    String ALERT_JTAG_APPOINMENT_NEXT_PREFEREDDATE = "next_prefered_date";
    String ALERT_JTAG_APPOINMENT_PREFERED_CONTACT = "prefered_contact";
    String ALERT_JTAG_APPOINMENT_PROVIDER_ID = "provider_id";
    String ALERT_JTAG_APPOINMENT_PROVIDER_NAME = "provider_name";
    String ALERT_JTAG_APPOINMENT_GENDER = "gender";
    String ALERT_JTAG_APPOINMENT_PROVIDERSPECIALITY = "providerspeciality";

    String ALERT_JTAG_PUSHALERT_STATUS = "read";


    String ALERT_LIST_APPOINTMENT_HEAD = "appointments";
    String ALERT_LIST_INSURANCE_HEAD = "insurancealert";
    String ALERT_LIST_INSURANCE_ID = "id";
    String ALERT_LIST_INSURANCE_POLICY_NO = "policy_no";
    String ALERT_LIST_INSURANCE_APPORAVAL_NO = "approval_no";
    String ALERT_LIST_INSURANCE_APPROVAL_DATE = "approval_date";
    String ALERT_LIST_INSURANCE_VALIDITY = "approval_validity";
    //MEDICATIONS

    String ALERT_LIST_MEDICATION_HEAD = "medications";
    String ALERT_LIST_MEDICATION_ID = "id";
    String ALERT_LIST_MEDICATION_PATIENTNAME = "patientname";
    /**
     * MEDICINE_CODE and MEDICINE_NAME both hold "medicinename", so both read the same entry;
     * MED_CODE further down uses "MEDICINE_CODE" instead.
     */
    String ALERT_LIST_MEDICATION_MEDICINE_CODE = "medicinename";



    String ALERT_LIST_MEDICATION_MEDICINE_NAME = "medicinename";
    /**
     * The remaining medication keys are upper case and must be looked up in that case.
     */
    String ALERT_LIST_MEDICATION_BRAND_NAME = "BRAND_NAME";
    String ALERT_LIST_MEDICATION_FREQUENCY = "FREQUENCY";
    String ALERT_LIST_MEDICATION_DURATION = "DURATION";
    String ALERT_LIST_MEDICATION_END_ON = "END_ON";
    String ALERT_LIST_MEDICATION_START_ON = "START_ON";
    String ALERT_LIST_MEDICATION_ROUTE = "ROUTE";
    String ALERT_LIST_MEDICATION_DOSAGE = "DOSAGE";


    //DOCTERS LIST
    String DOCTERS_LIST_JTAG_ID = "id";
    String DOCTERS_LIST_NAME = "name";
    String DOCTERS_LIST_ICON = "icon_url";
    String DOCTERS_BASE_URL = "baseurl";
    String DOCTERS_PROFILE_IMAGE = "profile_image";
    String DOCTERS_DESCRIPTION = "description";
    String DOCTERS_DEPTLIST_NAME = "department";
    String DOCTERS_DEPTLIST_ICON = "department_icon";

    ///    COMMENTS
    String COMMENT_TAG_HEAD = "comments";
    String COMMENT_TAG_ID = "id";
    String COMMENT_TAG_COMMENTS = "comments";
    String COMMENT_TAG_DATE = "time_Stamp";


    //COMMENT FILTER
    String TWEET_COMMENT_JTAG_TEXT = "text";
    String TWEET_COMMENT_JTAG_RESULTS = "results";
    String TWEET_COMMENT_JTAG_SCREEN_NAME = "screen_name";
    String TWEET_COMMENT_JTAG_ID = "id";
    String TWEET_COMMENT_JTAG_PROFILE_IMAGE_URL = "profile_image_url";
    String TWEET_COMMENT_JTAG_CREATED_DATE = "created_at";
    String TWEET_COMMENT_JTAG_USER = "user";
    /**
     * Same "id" text as TWEET_COMMENT_JTAG_ID, so only the object it is read from sets which id it
     * returns.
     */
    String TWEET_COMMENT_JTAG_USERID = "id";
    String TWEET_COMMENT_JTAG_VALUE = "value";


    //APPOINMENT BOOK NEW
    String APP_LANG = "language_type";
    String APP_USR_ID = "user_id";
    String APP_ID = "id";
    String APP_CPR_NO = "cpr_no";
    String APP_MR_NO = "mr_no";
    String APP_NAME = "name";
    String APP_SPCL = "providerspeciality";
    String APP_PRVDR_ID = "provider_id";
    String APP_DEPT_ID = "department";
    String APP_GENDER = "gender";
    String APP_DATE_TIME = "appdatetime";
    String APP_STATUS = "status";
    String APP_TIME = "timeoftheday";
    String APP_PRVDR_NAME = "provider_name";
    String APP_EMAIL = "email";
    String APP_PRF_DATE = "prefered_date";
    String APP_NXT_PRF_DATE = "next_prefered_date";
    String APP_PRF_CNTCT = "prefered_contact";
    String APP_CONTACT_NO = "contact_no";
    String APP_PAT_NAME = "patname";
    //INSURANCE NEW


    String INSURANCE_ID = "insurance_id";
    String INS_LANG = "language_type";
    String INS_USR_ID = "user_id";
    String INS_ID = "id";
    String INS_MR_NO = "mr_no";
    String INS_NAME = "name";
    String INS_PRVDR_NAME = "provider_name";
    String INS_POLICY_NO = "policy_no";
    String INS_APP_NO = "approval_no";
    String INS_APP_DATE = "approval_date";
    /**
     * Key text is "membership_number", not a card-named key, and INS_APP_CLASS below is "class",
     * usable as a string though it is a Java keyword.
     */
    String INS_CARD_NO = "membership_number";
    String INS_APP_VAL = "approval_validity";
    String INS_APP_CLASS = "class";
    String INS_CARD_IMG_FRONT = "card_frontimage";
    String INS_CARD_IMG_BACK = "card_backimage";
    String INS_STATUS = "status";

//MEDICATION NEW
    String MED_CODE = "MEDICINE_CODE";
    String MED_BRAND = "BRAND_NAME";
    String MED_NAME = "medicinename";
    String MED_ID = "id";

    //AMBULANCE
    String JTAG_AMBULANCE_RESPONSE = "response";
    String JTAG_AMBULANCE_REQUEST_ID = "request_id";
    String JTAG_AMBULANCE_START_LATITUDE = "start_latitude";
    String JTAG_AMBULANCE_START_LONGITUDE = "start_longitude";
    String JTAG_AMBULANCE_END_LATITUDE = "end_latitude";
    String JTAG_AMBULANCE_END_LONGITUDE = "end_longitude";
    String JTAG_AMBULANCE_USERID = "userid";
    String JTAG_AMBULANCE_ID = "id";
    String JTAG_AMBULANCE_STATUS = "status";
    String JTAG_AMBULANCE_CREATED = "created";
    String JTAG_AMBULANCE_COMMENT = "comment";
    /**
     * Hospital coordinates use "lat" and "lon", shorter than the start_ and end_ latitude and
     * longitude keys above.
     */
    String JTAG_AMBULANCE_HOSP_LAT = "lat";
    String JTAG_AMBULANCE_HOSP_LONG = "lon";

    /**
     * JTAG_YOUTUBECHANNEL's key is the generic "url", the same text as ALERT_JTAG_PUSHALERT_URL.
     */
    String JTAG_YOUTUBECHANNEL = "url";

    String JTAG_PUBLISH = "publishedon";

    /**
     * Unlike its neighbours this holds a whole email address as its value, not a key name.
     */
    String JTAG_NORMAL_EMAIL = "normal@mail.example";
    String JTAG_DOCUMENT_NAME = "document_name";
    String JTAG_DOCUMENT_ID = "document_id";
    /**
     * Key "Date" starts with a capital letter, so "date" would not match it.
     */
    String JTAG_DATE = "Date";
}
