/*
 * Registers handlers on the shared StandInServer for the clinic endpoints, each reading request
 * parameters through p and reading or changing rows of the server's tables through find, where and
 * insert. Bookings, cancellations, questions, feedback, uploads and read flags change those rows,
 * so later calls such as the appointment list, the free-slot lookup, the reminders and the unread
 * count see the change. A cancelled appointment keeps its row with status "0", and the list, the
 * slot check, the one-booking rule and the reminders all skip it.
 */
package com.fennonex.standin;

import static com.fennonex.standin.StandInServer.local;
import static com.fennonex.standin.StandInServer.obj;
import static com.fennonex.standin.StandInServer.response;
import static com.fennonex.standin.StandInServer.status;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Medical services, departments, doctors (also for the finder), appointments, ask-a-doctor,
 * feedback, emergency alert, alerts (push, insurance, lab, medication and appointment reminders).
 */
class ClinicApi {
	private final StandInServer s;

	ClinicApi(StandInServer server) {
		s = server;
		s.on("users/listmedicalservices", r -> {
			JSONArray out = local(s.table("services"), r.lang());
			for (int i = 0; i < out.length(); i++) {
				out.getJSONObject(i).remove("body");
			}
			return response(out).put("baseurl", s.base + "/app/media/services/").put("htmlurl",
					s.base + "/app/media/services/");
		});
		s.on("users/departmentlist", r -> response(local(s.table("departments"), r.lang()))
				.put("baseurl", s.base + "/RBH/media/departments/"));
		s.on("users/doctorslist", r -> {
			String baseurl = s.base + "/RBH/media/doctors/";
			JSONArray dept = new JSONArray(), depts = local(s.table("departments"), r.lang());
			for (int i = 0; i < depts.length(); i++) {
				dept.put(obj("id", depts.getJSONObject(i).getString("id"), "department",
						depts.getJSONObject(i).getString("department")));
			}
			return response(obj("dept", dept, "doctors", local(s.table("doctors"), r.lang()), "baseurl", baseurl))
					.put("baseurl", baseurl);
		});
		s.on("users/getLatestAvailableAppointmentDate", this::firstFreeSlot);
		s.on("users/postappointment", this::book);
		s.on("users/getappointmentlist", this::appointments);
		s.on("users/getappointmentdetails", this::appointmentDetails);
		s.on("users/cancelappointment", r -> {
			JSONObject a = s.find("appointments", "id", r.p("appointment_id"));
			if (a == null || !a.optString("user_id").equals(r.p("user_id")) || a.optString("status").equals("0")) {
				return status("Failure");
			}
			a.put("status", "0").put("reason", r.p("reason"));
			return status("Success");
		});
		s.on("users/listaskdoctor", this::questions);
		s.on("users/askdoctor", this::ask);
		s.on("users/uploadaskdoctorimage", r -> {
			JSONObject q = s.find("questions", "id", r.p("questionid"));
			String url = upload(r, "/RBH/media/askdoctor/q" + r.p("questionid") + ".jpg");
			if (q == null || url == null) {
				return status("Failure");
			}
			q.put("image_url", url);
			return status("Success", "image_url", s.abs(url));
		});
		s.on("users/postfeedback", r -> {
			if (r.p("message").trim().equals("") && r.p("answers").trim().equals("")) {
				return status("Missing");
			}
			JSONObject f = s.insert("feedback", "id", new JSONObject(r.params).put("posted", StandInServer.now()));
			return status("Success", "id", f.getString("id"));
		});
		s.on("secondphase/getemergencyalertdetails",
				r -> status("Success", "message", s.db.getString("emergency_template")));
		s.on("secondphase/postemergencyalert", r -> {
			if (r.p("contacts").trim().equals("")) {
				return status("Missing");
			}
			s.insert("emergency_alerts", "id", obj("message", r.p("message"), "contacts", r.p("contacts"), "sent",
					StandInServer.now()));
			return status("Success");
		});
		s.on("users/getalert", this::alerts);
		s.on("users/readalert", r -> {
			boolean insurance = r.p("type").equalsIgnoreCase("I");
			JSONObject a = s.find(insurance ? "insurancealert" : "pushalert", "id", r.p("alert_read_id"));
			if (a == null || !a.optString("user_id").equals(r.p("user_id"))) {
				return status("Failure");
			}
			a.put("read", "1");
			return status("Success");
		});
		s.on("users/alertunread", r -> response(obj("count", String.valueOf(unread("pushalert", r.p("user_id"))
				+ unread("insurancealert", r.p("user_id"))))));
	}

	/** Stores the first uploaded file under the path and returns the path, or null. */
	String upload(StandInServer.Req r, String path) {
		if (r.files.isEmpty()) {
			return null;
		}
		s.media.put(path, r.files.values().iterator().next());
		return path;
	}

	private int unread(String table, String userId) throws JSONException {
		JSONArray rows = s.where(table, "user_id", userId);
		int n = 0;
		for (int i = 0; i < rows.length(); i++) {
			n += rows.getJSONObject(i).optString("read").equals("1") ? 0 : 1;
		}
		return n;
	}

	private String deptName(String id) throws JSONException {
		JSONObject d = s.find("departments", "id", id);
		return d == null ? "" : d.getString("department");
	}

	/** Whether the provider has a booking (not cancelled) at the minute "yyyy-MM-dd HH:mm". */
	private boolean taken(String providerId, String minute) throws JSONException {
		JSONArray rows = s.where("appointments", "provider_id", providerId);
		for (int i = 0; i < rows.length(); i++) {
			JSONObject a = rows.getJSONObject(i);
			if (!a.optString("status").equals("0") && a.optString("prefered_date").startsWith(minute)) {
				return true;
			}
		}
		return false;
	}

	/** The first slot of the day ("HH:mm") still free with the provider, "" when none is. */
	private Object firstFreeSlot(StandInServer.Req r) throws JSONException {
		String day = StandInServer.date(r.p("prefered_date").trim());
		day = day.length() >= 10 ? day.substring(0, 10) : day;
		String now = StandInServer.now();
		JSONArray slots = s.db.getJSONArray("slots");
		for (int i = 0; i < slots.length() && day.matches("\\d{4}-\\d{2}-\\d{2}"); i++) {
			String minute = day + " " + slots.getString(i);
			if (minute.compareTo(now.substring(0, 16)) > 0 && !taken(r.p("provider_id"), minute)) {
				return response(obj("status", "Success", "date_time", slots.getString(i)));
			}
		}
		return response(obj("status", "NotAvailable", "date_time", ""));
	}

	private Object book(StandInServer.Req r) throws JSONException {
		JSONObject u = s.find("users", "user_id", r.p("user_id"));
		if (u == null || r.p("user_id").equals("")) {
			return status("AuthenticationFailed");
		}
		String when = StandInServer.date(r.p("prefered_date").trim());
		if (!when.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}") || r.p("provider_id").equals("")) {
			return status("Missing");
		}
		if (taken(r.p("provider_id"), when.substring(0, 16))) {
			return status("appointmentAlreadyTaken");
		}
		JSONArray mine = s.where("appointments", "user_id", r.p("user_id"));
		for (int i = 0; i < mine.length(); i++) {
			JSONObject a = mine.getJSONObject(i);
			if (!a.optString("status").equals("0") && a.optString("provider_id").equals(r.p("provider_id"))
					&& a.optString("familymember").equals(r.p("familymember"))
					&& a.optString("prefered_date").startsWith(when.substring(0, 10))) {
				return status("onlyOneBookingAllowed");
			}
		}
		JSONObject a = s.insert("appointments", "id", obj("user_id", r.p("user_id"), "name", r.p("name"), "gender",
				r.p("gender"), "contact_no", r.p("contact_no"), "email", r.p("email"), "prefered_date", when,
				"next_prefered_date", StandInServer.date(r.p("next_prefered_date")), "dept_id", r.p("dept_id"),
				"provider_id", r.p("provider_id"), "provider_name", r.p("provider_name"), "mr_no", r.p("mr_no"),
				"cpr_no", r.p("cpr_no"), "familymember", r.p("familymember"), "status", "1", "reason", ""));
		a.put("appointment_no", "A-" + (1000 + Integer.parseInt(a.getString("id"))));
		return status("Success", "appointment_id", a.getString("id"), "appointment_no", a.getString("appointment_no"));
	}

	private Object appointments(StandInServer.Req r) throws JSONException {
		JSONArray rows = s.where("appointments", "user_id", r.p("user_id")), out = new JSONArray();
		for (int i = 0; i < rows.length(); i++) {
			JSONObject a = rows.getJSONObject(i);
			if (a.optString("status").equals("0")) {
				continue;
			}
			out.put(obj("id", a.getString("id"), "name", a.optString("name"), "prefered_date",
					a.optString("prefered_date"), "department", deptName(a.optString("dept_id")), "status",
					a.optString("status"), "appointment_no", a.optString("appointment_no")));
		}
		return response(obj("appointments", out));
	}

	/** "yyyy-MM-dd HH:mm:ss" as "dd-MMM-yyyy HH:mm", which the detail screen splits for its calendar dialog. */
	private static String detailDate(String when) {
		try {
			return new SimpleDateFormat("dd-MMM-yyyy HH:mm", Locale.ENGLISH)
					.format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(when));
		} catch (ParseException e) {
			return when;
		}
	}

	private Object appointmentDetails(StandInServer.Req r) throws JSONException {
		JSONObject a = s.find("appointments", "id", r.p("appointment_id"));
		JSONArray out = new JSONArray();
		if (a != null && a.optString("user_id").equals(r.p("user_id"))) {
			JSONObject member = s.find("family", "id", a.optString("familymember"));
			out.put(obj("id", a.getString("id"), "contact_no", a.optString("contact_no"), "department",
					deptName(a.optString("dept_id")), "email", a.optString("email"), "gender", a.optString("gender"),
					"mr_no", a.optString("mr_no"), "name", a.optString("name"), "prefered_date",
					detailDate(a.optString("prefered_date")), "user_id", a.optString("user_id"), "familymember",
					member == null ? "" : member.optString("name"), "status", a.optString("status"), "provider_name",
					a.optString("provider_name"), "appointment_no", a.optString("appointment_no")));
		}
		return response(obj("appointmentdetail", out));
	}

	private Object questions(StandInServer.Req r) throws JSONException {
		JSONArray rows = s.where("questions", "user_id", r.p("user_id")), out = new JSONArray();
		for (int i = 0; i < rows.length(); i++) {
			JSONObject q = rows.getJSONObject(i);
			if (r.p("question_id").equals("") || r.p("question_id").equals(q.getString("id"))) {
				out.put(new JSONObject(q.toString()).put("image_url", s.abs(q.optString("image_url"))));
			}
		}
		return status("Success", "askdoctorlist", out);
	}

	private Object ask(StandInServer.Req r) throws JSONException {
		if (s.find("users", "user_id", r.p("user_id")) == null || r.p("user_id").equals("")) {
			return status("InvalidUser");
		}
		if (r.p("question").trim().equals("")) {
			return status("Missing");
		}
		JSONObject q = s.insert("questions", "id", obj("user_id", r.p("user_id"), "department", r.p("department"),
				"email", r.p("email"), "name", r.p("name"), "contactnumber", r.p("contactnumber"), "question",
				r.p("question"), "familymember", r.p("familymember"), "provider_id", r.p("provider_id"),
				"provider_name", r.p("provider_name"), "type", r.p("type"), "answer", "", "answered_status", "0",
				"Date", StandInServer.now(), "image_url", ""));
		return status("Success", "questionid", q.getString("id"));
	}

	/** Push, insurance and lab alerts, plus medications and booked appointments for reminders. */
	private Object alerts(StandInServer.Req r) throws JSONException {
		String user = r.p("user_id");
		JSONArray push = new JSONArray(), ins = new JSONArray(), meds = new JSONArray(), apps = new JSONArray();
		JSONArray rows = s.where("pushalert", "user_id", user);
		for (int i = 0; i < rows.length(); i++) {
			JSONObject a = rows.getJSONObject(i);
			push.put(obj("id", a.getString("id"), "message", a.optString("message"), "time_Stamp",
					a.optString("time_Stamp"), "type", a.optString("type"), "alert_type", a.optString("alert_type"),
					"url", s.abs(a.optString("url")), "read", a.optString("read")));
		}
		rows = s.where("insurancealert", "user_id", user);
		for (int i = 0; i < rows.length(); i++) {
			JSONObject a = new JSONObject(rows.getJSONObject(i).toString());
			a.remove("user_id");
			ins.put(a);
		}
		rows = s.where("medications", "user_id", user);
		for (int i = 0; i < rows.length(); i++) {
			JSONObject m = new JSONObject(rows.getJSONObject(i).toString());
			m.remove("user_id");
			meds.put(m);
		}
		rows = s.where("appointments", "user_id", user);
		for (int i = 0; i < rows.length(); i++) {
			JSONObject a = rows.getJSONObject(i);
			if (a.optString("status").equals("0")) {
				continue;
			}
			String when = a.optString("prefered_date");
			apps.put(obj("id", a.getString("id"), "mrno", a.optString("mr_no"), "appdatetime", when, "APPT_TIME",
					when.length() >= 16 ? when.substring(11, 16) : "", "name", a.optString("name"), "contact_no",
					a.optString("contact_no"), "image_url", "", "email", a.optString("email"), "prefered_date", when,
					"next_prefered_date", a.optString("next_prefered_date"), "prefered_contact",
					a.optString("contact_no"), "provider_id", a.optString("provider_id"), "provider_name",
					a.optString("provider_name"), "gender", a.optString("gender"), "providerspeciality",
					deptName(a.optString("dept_id"))));
		}
		return obj("pushalert", push, "insurancealert", ins, "medications", meds, "appointments", apps);
	}
}
