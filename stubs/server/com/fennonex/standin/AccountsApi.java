package com.fennonex.standin;

import static com.fennonex.standin.StandInServer.obj;
import static com.fennonex.standin.StandInServer.response;
import static com.fennonex.standin.StandInServer.status;

import java.util.Calendar;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Users, sign-up with an SMS code, sign-in, profile, family members, settings, info pages, theme,
 * social links and the app-status (subscription) check.
 */
class AccountsApi {
	/**
	 * The server whose tables every handler reads and writes. Changes made by one request are seen
	 * by later ones.
	 */
	private final StandInServer s;
	/**
	 * Only used by code() to draw verification codes.
	 */
	private final Random random = new Random();

	AccountsApi(StandInServer server) {
		s = server;
		s.on("users/signin", this::signin);
		s.on("users/registration", this::registration);
		s.on("users/signupwithphone", this::signupWithPhone);
		s.on("users/confirmvccode", this::confirmCode);
		s.on("users/signup", this::signup);
		s.on("users/getAuthDocuments", r -> response(StandInServer.local(s.table("documents"), r.lang())));
		s.on("users/forgot", this::forgot);
		s.on("users/reset", this::reset);
		s.on("users/checkuserstatus", this::checkUser);
		s.on("users/getmyprofile", this::profile);
		s.on("users/saveprofile", this::saveProfile);
		// A user with no alertstatus stored reads as on ("1").
		s.on("users/getalertstatus", r -> {
			JSONObject u = user(r);
			return u == null ? status("InvalidUser") : status("Success", "alertstatus", u.optString("alertstatus", "1"));
		});
		// Toggles the flag. "1" or a missing value becomes "0", and any other value becomes "1".
		// For example, a fresh user with no stored flag gets "0" on the first call.
		s.on("users/postalertonoff", r -> {
			JSONObject u = user(r);
			if (u == null) {
				return status("InvalidUser");
			}
			u.put("alertstatus", u.optString("alertstatus", "1").equals("1") ? "0" : "1");
			return status("Success", "alertstatus", u.getString("alertstatus"));
		});
		s.on("users/listfamilymembers", this::family);
		s.on("users/postaddfamilymembers", this::addFamily);
		// Removes the member only when it belongs to the given user_id. Another user's member id
		// gives Failure, as does a remove that returns false.
		s.on("users/deletefamilymember", r -> {
			JSONObject m = member(r.p("user_id"), r.p("member_id"));
			return status(m != null && s.remove("family", m) ? "Success" : "Failure");
		});
		s.on("users/aboutlist", r -> response(s.table("about")));
		// Each path gets its own lambda capturing page, so gettermsofuse reads
		// pages.gettermsofuse. The html base URL goes on the outer response, not inside the
		// one-row array.
		for (String page : new String[] { "gettermsofuse", "getprivacypolicy", "getabouthospital", "getcontactus" }) {
			s.on("secondphase/" + page, r -> {
				JSONObject p = s.db.getJSONObject("pages").getJSONObject(page);
				return response(new JSONArray().put(obj("id", p.getString("id"), "fileextention", p.getString("fileextention"))))
						.put("htmlurl", s.base + "/RBH/media/html/");
			});
		}
		// Unlike most handlers, this returns a bare array with no status. The colortab rows are
		// localised by r.lang().
		s.on("home/getsettings", r -> new JSONArray().put(obj("colortab",
				StandInServer.local(s.db.getJSONObject("settings").getJSONArray("colortab"), r.lang()))));
		s.on("secondphase/getsociallinks", r -> response(s.table("social")).put("baseurl", s.base + "/app/media/social/"));
		// The app maker's subscription check: the stand-in never answers active ("1").
		s.on("home/getappstatus", r -> new JSONArray().put(s.db.getJSONObject("app_status")));
	}

	/**
	 * An empty user_id short-circuits to null without a lookup. Every caller treats null as
	 * InvalidUser or as an empty result.
	 */
	JSONObject user(StandInServer.Req r) throws JSONException {
		return r.p("user_id").equals("") ? null : s.find("users", "user_id", r.p("user_id"));
	}

	/**
	 * A member id alone is not enough. The row's user_id must equal the caller's, so one user
	 * cannot read or delete another's members.
	 */
	private JSONObject member(String userId, String memberId) throws JSONException {
		JSONObject m = s.find("family", "id", memberId);
		return m != null && m.optString("user_id").equals(userId) ? m : null;
	}

	/**
	 * nextInt(9000) gives 0..8999, so the code is always four digits, 1000..9999.
	 */
	private String code() {
		return String.valueOf(1000 + random.nextInt(9000));
	}

	/** Signs in by e-mail, user name, MR number or phone. */
	private Object signin(StandInServer.Req r) throws JSONException {
		// An empty login makes the loop condition false at once, so it falls through to
		// InvalidUser without scanning.
		String login = r.p("email").trim();
		JSONArray users = s.table("users");
		for (int i = 0; i < users.length() && !login.equals(""); i++) {
			JSONObject u = users.getJSONObject(i);
			// E-mail is compared ignoring case. User name, MR number and phone must match exactly.
			// A row whose name matches but whose password does not is skipped, and the scan goes
			// on, so the first row matching both wins.
			boolean named = login.equalsIgnoreCase(u.optString("email")) || login.equals(u.optString("username"))
					|| login.equals(u.optString("mr_no")) || login.equals(u.optString("phone"));
			if (named && r.p("password").equals(u.optString("password"))) {
				// The stored device id is replaced only when the request sends one.
				if (!r.p("device_id").equals("")) {
					u.put("device_id", r.p("device_id"));
				}
				// An unvalidated user still gets its ids and its vcode back, but with
				// validationPending instead of Success.
				return status(u.optString("validated").equals("1") ? "Success" : "validationPending", "userType",
						u.optString("userType"), "mrno", u.optString("mr_no"), "cprno", u.optString("cprno"),
						"user_id", u.optString("user_id"), "phone", u.optString("phone"), "fullname", fullname(u),
						"vcode", u.optString("vcode"));
			}
		}
		return status("InvalidUser");
	}

	/**
	 * The trim drops the joining space when a name part is empty, so "Ann" plus "" gives "Ann".
	 */
	private static String fullname(JSONObject u) {
		return (u.optString("first_name") + " " + u.optString("last_name")).trim();
	}

	/** General (non-patient) sign-up: e-mail, password and phone; confirmed later by SMS code. */
	private Object registration(StandInServer.Req r) throws JSONException {
		if (r.p("email").equals("") || r.p("password").equals("") || r.p("phone").equals("")) {
			return status("Missing");
		}
		// A second account using an e-mail or phone that some user already holds is refused.
		if (s.find("users", "email", r.p("email")) != null || s.find("users", "phone", r.p("phone")) != null) {
			return status("UserFound");
		}
		// Starts unvalidated with a fresh code. confirmCode's user branch later sets validated to
		// "1".
		JSONObject u = s.insert("users", "user_id", obj("email", r.p("email"), "username", r.p("email"),
				"password", r.p("password"), "phone", r.p("phone"), "device_id", r.p("device_id"),
				"userType", "GENERAL", "validated", "0", "vcode", code(), "alertstatus", "1"));
		return status("Success", "userType", "GENERAL", "vcode", u.getString("vcode"), "user_id", u.getString("user_id"));
	}

	/** Hospital-patient sign-up, step 1: an SMS code for the phone. */
	private Object signupWithPhone(StandInServer.Req r) throws JSONException {
		if (r.p("phone").trim().equals("")) {
			return status("Missing");
		}
		// A repeat request for the same phone reuses its pending row. It replaces the code and
		// resets verified to "0", so any earlier code stops working.
		JSONObject pending = s.find("pending", "phone", r.p("phone"));
		if (pending == null) {
			pending = obj("phone", r.p("phone"));
			s.table("pending").put(pending);
		}
		pending.put("vcode", code()).put("verified", "0").put("device_id", r.p("device_id"));
		return status("Success", "userType", "REG", "vcode", pending.getString("vcode"));
	}

	/** Step 2: the code sent for the phone. Also validates a general user with that phone. */
	private Object confirmCode(StandInServer.Req r) throws JSONException {
		// The pending row's code is tried first. Failing that, a general user's own vcode
		// validates it and adds a verified pending row, which lets signup get past its first
		// check.
		JSONObject pending = s.find("pending", "phone", r.p("phone"));
		JSONObject u = s.find("users", "phone", r.p("phone"));
		if (pending != null && pending.getString("vcode").equals(r.p("vcode"))) {
			pending.put("verified", "1");
			return status("Success");
		}
		if (u != null && u.optString("vcode").equals(r.p("vcode"))) {
			u.put("validated", "1");
			s.table("pending").put(obj("phone", r.p("phone"), "vcode", r.p("vcode"), "verified", "1"));
			return status("Success");
		}
		return status("Mismatch");
	}

	/** Step 3: the patient record with the hospital (HIS) credentials and an identity document. */
	private Object signup(StandInServer.Req r) throws JSONException {
		JSONObject pending = s.find("pending", "phone", r.p("phone"));
		// Without a phone confirmed through confirmCode, signup stops here whatever else is sent.
		if (pending == null || !pending.optString("verified").equals("1")) {
			return status("validationPending");
		}
		// a general user confirming the phone sends no document: already registered by that phone
		JSONObject holder = s.find("users", "phone", r.p("phone"));
		// A phone already held by a user, sent with neither document field, is answered with that
		// user instead of creating one.
		if (holder != null && r.p("document_id").equals("") && r.p("document_data").equals("")) {
			return status("AlreadyRegistered", "user_id", holder.getString("user_id"));
		}
		if (s.find("documents", "document_id", r.p("document_id")) == null || r.p("document_data").trim().equals("")) {
			return status("InvalidDocument");
		}
		// an MR number of only zeros (the form's prefilled "(00)") is no MR number
		String mrno = r.p("mrno").matches("0*") ? "" : r.p("mrno");
		JSONObject u = mrno.equals("") ? null : s.find("users", "mr_no", mrno);
		// An existing MR number takes precedence. The password must match, after which the record
		// takes the new phone and is validated.
		if (u != null) {
			if (!u.optString("password").equals(r.p("password"))) {
				return status("alreadyRegisteredIncorrectPassword");
			}
			u.put("phone", r.p("phone")).put("validated", "1");
			return status("AlreadyRegistered", "user_id", u.getString("user_id"));
		}
		JSONObject named = s.find("users", "username", r.p("username"));
		// && binds tighter than ||. The name is refused when it is empty, or when another user
		// holds it with a different phone. A user with the same phone may keep its own name.
		if (r.p("username").equals("") || named != null && !named.optString("phone").equals(r.p("phone"))) {
			return status("UsernameNotAvailable", "password", "");
		}
		// Reuses the row holding this phone, such as a general user's, or adds a new row.
		u = s.find("users", "phone", r.p("phone"));
		if (u == null) {
			u = s.insert("users", "user_id", new JSONObject());
		}
		// Every listed field is overwritten. last_name is set to "", so signin's fullname is the
		// first name alone.
		u.put("phone", r.p("phone")).put("first_name", r.p("first_name")).put("last_name", "")
				.put("gender", r.p("gender")).put("city", r.p("city")).put("country", r.p("country"))
				.put("device_id", r.p("device_id")).put("mr_no", mrno).put("username", r.p("username"))
				.put("password", r.p("password")).put("document_id", r.p("document_id"))
				.put("document_data", r.p("document_data")).put("userType", "REG").put("validated", "1")
				.put("vcode", pending.getString("vcode")).put("alertstatus", "1");
		// Keeps a general user's e-mail. A new row gets "" so the field is always present.
		if (!u.has("email")) {
			u.put("email", "");
		}
		return status("Success", "user_id", u.getString("user_id"), "password", r.p("password"));
	}

	private Object forgot(StandInServer.Req r) throws JSONException {
		JSONArray users = s.table("users");
		for (int i = 0; i < users.length(); i++) {
			JSONObject u = users.getJSONObject(i);
			// The phone is optional. When sent, it may match either the stored phone or the MR
			// number. Nothing is sent anywhere: a row is appended to the mails table and Success
			// is returned.
			String phone = r.p("phonenumber");
			if (!r.p("email").equals("") && r.p("email").equalsIgnoreCase(u.optString("email"))
					&& (phone.equals("") || phone.equals(u.optString("phone")) || phone.equals(u.optString("mr_no")))) {
				s.table("mails").put(obj("to", u.optString("email"), "subject", "Your password", "sent", StandInServer.now()));
				return status("Success");
			}
		}
		return status("No users Found");
	}

	private Object reset(StandInServer.Req r) throws JSONException {
		JSONObject u = user(r);
		// A wrong old password, an unknown user and an empty new password all give the same
		// InvalidUser.
		if (u == null || !u.optString("password").equals(r.p("oldpwd")) || r.p("newpwd").equals("")) {
			return status("InvalidUser");
		}
		u.put("password", r.p("newpwd"));
		return status("Success");
	}

	private Object checkUser(StandInServer.Req r) throws JSONException {
		JSONObject u = user(r);
		return u == null ? status("InvalidUser")
				: status("UserFound", "user_id", u.getString("user_id"), "userType", u.optString("userType"));
	}

	/**
	 * Every key is written to the profile row, with "" for any the user lacks, so the app always
	 * sees the same fields.
	 */
	private static final String[] PROFILE = { "first_name", "last_name", "phone", "email", "city", "country", "mr_no",
			"age", "iqama", "username", "user_id", "gender", "thiqa", "daman_membership_number",
			"daman_card_expiry_date", "dateofbirth", "emirates_id_number", "emirate", "language_preference" };

	private Object profile(StandInServer.Req r) throws JSONException {
		JSONObject u = user(r);
		JSONArray profile = new JSONArray();
		if (u != null) {
			JSONObject row = new JSONObject();
			for (String k : PROFILE) {
				row.put(k, u.optString(k));
			}
			profile.put(row);
		}
		return response(obj("profile", profile));
	}

	private Object saveProfile(StandInServer.Req r) throws JSONException {
		JSONObject u = user(r);
		if (u == null) {
			return status("InvalidUser");
		}
		// Each listed field is written from the request even when the request leaves it out, so a
		// partial save overwrites the rest too.
		for (String k : new String[] { "age", "city", "country", "email", "first_name", "gender", "last_name", "mr_no",
				"iqama" }) {
			u.put(k, r.p(k));
		}
		return status("Success");
	}

	private Object family(StandInServer.Req r) throws JSONException {
		// With a member_id, returns at most that one member under familydetails, and an empty list
		// when it is not the caller's.
		if (!r.p("member_id").equals("")) {
			JSONObject m = member(r.p("user_id"), r.p("member_id"));
			return response(obj("familydetails", m == null ? new JSONArray() : new JSONArray().put(row(m))));
		}
		// Without a member_id, lists all members whose user_id matches.
		JSONArray list = s.where("family", "user_id", r.p("user_id")), out = new JSONArray();
		for (int i = 0; i < list.length(); i++) {
			out.put(row(list.getJSONObject(i)));
		}
		return response(obj("familylist", out));
	}

	/** A member as the app reads it, the age counted from the date of birth. */
	private static JSONObject row(JSONObject m) throws JSONException {
		JSONObject out = obj("id", m.optString("id"), "user_id", m.optString("user_id"), "name", m.optString("name"),
				"dofb", m.optString("dofb"), "gender", m.optString("gender"), "relation", m.optString("relation"),
				"languagetype", m.optString("languagetype", "1"), "age",
				m.optString("age").equals("") ? "0" : m.optString("age"));
		// Age counts only when dofb is in yyyy-mm-dd form; otherwise the stored age, or "0",
		// stays. The year difference drops by one when today's month*100+day is below the birth
		// date's. For example, today at 310 against a birthday of -05-20 (520) is one less. A
		// future date is clamped to 0.
		String dob = m.optString("dofb");
		if (dob.matches("\\d{4}-\\d{2}-\\d{2}")) {
			Calendar now = Calendar.getInstance();
			int age = now.get(Calendar.YEAR) - Integer.parseInt(dob.substring(0, 4));
			int md = (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH);
			if (md < Integer.parseInt(dob.substring(5, 7)) * 100 + Integer.parseInt(dob.substring(8, 10))) {
				age--;
			}
			out.put("age", String.valueOf(Math.max(age, 0)));
		}
		return out;
	}

	private Object addFamily(StandInServer.Req r) throws JSONException {
		if (user(r) == null) {
			return status("InvalidUser");
		}
		// A document is optional, but one that is named must exist in the documents table.
		if (r.p("name").trim().equals("")) {
			return status("Missing");
		}
		if (!r.p("document_id").equals("") && s.find("documents", "document_id", r.p("document_id")) == null) {
			return status("InvalidDocument");
		}
		JSONObject m = s.insert("family", "id", obj("user_id", r.p("user_id"), "name", r.p("name"), "age", r.p("age"),
				"gender", r.p("gender"), "dofb", StandInServer.date(r.p("dofb")), "relation", r.p("relation"),
				"languagetype", "1", "mrno", r.p("mrno"), "username", r.p("username"), "password", r.p("password"),
				"document_id", r.p("document_id"), "document_data", r.p("document_data")));
		return status("Success", "member_id", m.getString("id"));
	}
}
