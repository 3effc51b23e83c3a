/*
 * Collects the fixed reply texts that server responses are matched against, plus the int codes for
 * push notification types. The strings are literal values, so case matters: RESPONSE is "Response"
 * and RESPONSES is "response".
 */
package com.fennonex.constants;

public interface IResponseConstatant {
    String RES_USER_FOUND = "UserFound";
    String RES_SUCCESS = "Success";
    String RES_FAILURE = "Failure";
    String RES_MISSING = "Missing";
    String RES_MISMATCH = "Mismatch";
    String RES_VALIDATION_PENDING = "validationPending";
    String RES_INVALID_DOCUMENT = "InvalidDocument";
    String RES_ALREADY_REQUESTED="Already requested";
    String RES_INVALID_USER = "InvalidUser";
    String RES_ALREADY_REGISTERD_USER = "AlreadyRegistered";
    String RES_PASSWORD_MISMATCH = "alreadyRegisteredIncorrectPassword";
    String RES_USER_NAME_NOT_AVAILABLE = "UsernameNotAvailable";
    String RES_TYPE_CODE_EXPIRED = "Expired";
    String RES_TYPE_GENERAL = "GENERAL";
    String RES_TYPE_GDSC = "REG";
    /**
     * Unlike the one-word codes around it, this value is a full sentence.
     */
    String RES_USER_FOUND1 = "User already exists with provided Email or Mrno or Cprno";
    String RES_ERROR = "Error";
    String RESPONSE = "Response";
    String RESPONSES = "response";
    String RES_MESSAGE = "message";

    String RES_APPOINTMRNT_STATUS_APPOINTMENT_AUTHENTICATION_FAILED = "AuthenticationFailed";
    String RES_APPOINTMRNT_STATUS_APPOINTMENT_ALREADY_TAKEN = "appointmentAlreadyTaken";
    String RES_APPOINTMRNT_STATUS_ONLY_ONE_BOOKING = "onlyOneBookingAllowed";
    String RES_NO_USER_FOUND = "No users Found";

    /**
     * The push type codes are all distinct, 1 to 8 and 21 to 24, so a switch over them needs no
     * duplicate labels; a new type must pick an unused number.
     */
    int PUSH_TYPE_CALL = 7;
    int PUSH_TYPE_APPOINTMENT = 1;
    int PUSH_TYPE_FEEDBACK = 8;
    int PUSH_TYPE_INSURANCE = 2;
    int PUSH_TYPE_ASKDOCTOR = 3;
    int PUSH_TYPE_FAMILYMEMBER = 4;
    int PUSH_TYPE_ALERTS = 5;
    int PUSH_TYPE_VACCINATION = 6;
    int PUSH_TYPE_PICTURE = 21;
    int PUSH_TYPE_AUDIO = 22;
    int PUSH_TYPE_VIDEO = 23;
    int PUSH_TYPE_LAB_RESULT_PDF = 24;

}
