package com.fennonex.standin;

import static com.fennonex.standin.StandInServer.local;
import static com.fennonex.standin.StandInServer.obj;
import static com.fennonex.standin.StandInServer.response;
import static com.fennonex.standin.StandInServer.status;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Health graph, weight, statistics, comments, medical-record history, insurance cards and
 * providers, ambulance requests, centres, and the SQL dumps for the pregnancy, vaccination and
 * quote tables.
 */
class CareApi {
	private final StandInServer s;

	CareApi(StandInServer server) {
		s = server;
		// the last eye check is kept as the app posts it and reads it back, month first ("M/d/yyyy")
		s.on("users/posthg", r -> {
			if (user(r) == null) {
				return status("InvalidUser");
			}
			if ((r.p("bgl") + r.p("bgh") + r.p("bpd") + r.p("bps") + r.p("cholestrol")).trim().equals("")) {
				return status("Missing");
			}
			s.insert("health", "id", obj("user_id", r.p("user_id"), "blood_sugar_min", num(r.p("bgl")),
					"blood_sugar_max", num(r.p("bgh")), "bp_diastolic", num(r.p("bpd")), "bp_systolic",
					num(r.p("bps")), "cholestrol", num(r.p("cholestrol")), "last_eye_check",
					r.p("lasteyecheck").trim(), "time_Stamp", StandInServer.now()));
			return status("Success");
		});
		s.on("users/gethgbydate", r -> obj("listhealthgraph", between("health", r)));
		s.on("users/gethealthgraphsreport", r -> {
			JSONArray rows = s.where("health", "user_id", r.p("user_id")), out = new JSONArray();
			int limit = toInt(r.p("limit"), 5), from = toInt(r.p("offset"), 0) * limit;
			for (int i = rows.length() - 1 - from; i >= 0 && out.length() < limit; i--) {
				out.put(strip(rows.getJSONObject(i)));
			}
			return response(obj("health_graph_values", out));
		});
		s.on("users/postweight", r -> {
			if (user(r) == null) {
				return status("InvalidUser");
			}
			if (!r.p("weight").trim().matches("\\d+(\\.\\d+)?")) {
				return status("Missing");
			}
			s.insert("weights", "id", obj("user_id", r.p("user_id"), "weight", r.p("weight").trim(), "time_Stamp",
					StandInServer.now()));
			return status("Success");
		});
		s.on("users/getweightbydate", r -> obj("weightmgmt", between("weights", r)));
		s.on("users/getcomments", r -> {
			JSONArray rows = s.where("comments", "user_id", r.p("user_id")), out = new JSONArray();
			for (int i = 0; i < rows.length(); i++) {
				JSONObject c = rows.getJSONObject(i);
				if (c.optString("type").equalsIgnoreCase(r.p("type"))) {
					out.put(obj("id", c.getString("id"), "comments", c.optString("comments"), "time_Stamp",
							c.optString("time_Stamp")));
				}
			}
			return obj("comments", out);
		});
		s.on("users/postcomments", r -> {
			if (user(r) == null) {
				return status("InvalidUser");
			}
			if (r.p("comments").trim().equals("")) {
				return status("Missing");
			}
			s.insert("comments", "id", obj("user_id", r.p("user_id"), "type", r.p("type"), "comments",
					r.p("comments"), "time_Stamp", StandInServer.now()));
			return status("Success");
		});

		s.on("secondphase/getmedicalrecordhistory", r -> {
			JSONArray rows = s.where("records", "user_id", r.p("user_id")), out = new JSONArray();
			for (int i = 0; i < rows.length(); i++) {
				out.put(strip(rows.getJSONObject(i)));
			}
			return response(out);
		});
		s.on("secondphase/postmedicalrecordhistory", r -> {
			if (user(r) == null) {
				return status("InvalidUser");
			}
			JSONObject rec = s.insert("records", "id", record(new JSONObject().put("user_id", r.p("user_id")), r));
			return status("Success", "id", rec.getString("id"));
		});
		s.on("secondphase/updatemedicalrecordhistory", r -> {
			JSONObject rec = s.find("records", "id", r.p("id"));
			if (rec == null) {
				return status("Failure");
			}
			record(rec, r);
			return status("Success");
		});
		s.on("secondphase/deletemedicalrecordhistory", r -> {
			JSONObject rec = s.find("records", "id", r.p("id"));
			return status(rec != null && rec.optString("user_id").equals(r.p("user_id")) && s.remove("records", rec)
					? "Success" : "Failure");
		});

		s.on("users/getinsurancelist", r -> {
			JSONArray rows = s.where("insurances", "user_id", r.p("user_id")), out = new JSONArray();
			for (int i = 0; i < rows.length(); i++) {
				JSONObject c = card(rows.getJSONObject(i));
				for (String k : new String[] { "family_member", "family_member_id", "approval_date", "class",
						"card_backimage" }) {
					c.remove(k);
				}
				out.put(c);
			}
			return response(obj("insurancelist", out));
		});
		s.on("users/getinsurancedetails", r -> {
			JSONObject c = s.find("insurances", "id", r.p("insurance_id"));
			boolean mine = c != null && c.optString("user_id").equals(r.p("user_id"));
			return response(obj("insurancedetail", mine ? new JSONArray().put(card(c)) : new JSONArray()));
		});
		s.on("users/deleteinsurance", r -> {
			JSONObject c = s.find("insurances", "id", r.p("insurance_id"));
			return status(c != null && c.optString("user_id").equals(r.p("user_id")) && s.remove("insurances", c)
					? "Success" : "Failure");
		});
		s.on("users/addinsurance", this::addCard);
		s.on("users/uploadinsuranceimage", r -> {
			JSONObject c = s.find("insurances", "id", r.p("insurance_id"));
			if (c == null || r.files.isEmpty()) {
				return status("Failure");
			}
			for (String field : r.files.keySet()) {
				String side = field.equals("card_backimage") ? "card_backimage" : "card_frontimage";
				String path = "/RBH/media/insurance/card" + c.getString("id") + (side.endsWith("backimage") ? "b" : "")
						+ ".jpg";
				s.media.put(path, r.files.get(field));
				c.put(side, path);
			}
			return status("Success");
		});
		s.on("secondphase/getinsuranceproviders", r -> {
			JSONArray out = local(s.table("providers"), r.lang());
			for (int i = 0; i < out.length(); i++) {
				out.getJSONObject(i).put("language_type", String.valueOf(r.lang()));
			}
			return response(out).put("baseurl", s.base + "/RBH/media/providers/");
		});

		s.on("users/gethospitallocation", r -> {
			JSONObject h = s.table("centres").getJSONObject(0);
			return response(obj("lat", h.getString("lat"), "lon", h.getString("lng")));
		});
		s.on("users/getambulancerequests", r -> {
			JSONArray rows = s.where("ambulance", "userid", r.p("user_id")), out = new JSONArray();
			for (int i = 0; i < rows.length(); i++) {
				JSONObject a = rows.getJSONObject(i);
				out.put(obj("id", a.getString("id"), "userid", a.optString("userid"), "comment", a.optString("comment"),
						"created", a.optString("created"), "start_latitude", a.optString("start_latitude"),
						"start_longitude", a.optString("start_longitude"), "end_latitude", a.optString("end_latitude"),
						"end_longitude", a.optString("end_longitude"), "status", a.optString("status")));
			}
			return response(obj("status", out));
		});
		s.on("users/requestambulance", r -> {
			if (user(r) == null) {
				return status("InvalidUser");
			}
			JSONArray rows = s.where("ambulance", "userid", r.p("user_id"));
			for (int i = 0; i < rows.length(); i++) {
				String st = rows.getJSONObject(i).optString("status");
				if (st.equals("0") || st.equals("1")) {
					return status("Already requested", "request_id", rows.getJSONObject(i).getString("id"));
				}
			}
			JSONObject h = s.table("centres").getJSONObject(0);
			JSONObject a = s.insert("ambulance", "id", obj("userid", r.p("user_id"), "start_latitude",
					r.p("latitude"), "start_longitude", r.p("longitude"), "end_latitude", h.getString("lat"),
					"end_longitude", h.getString("lng"), "created", StandInServer.now(), "status", "0", "comment", "",
					"latitude", r.p("latitude"), "longitude", r.p("longitude")));
			return status("Success", "request_id", a.getString("id"));
		});
		s.on("users/cancelambulancerequest", r -> {
			JSONObject a = s.find("ambulance", "id", r.p("requestid"));
			if (a == null || !(a.optString("status").equals("0") || a.optString("status").equals("1"))) {
				return status("Failure");
			}
			a.put("status", "3").put("comment", "Cancelled by the patient");
			return status("Success");
		});
		s.on("users/postlocation", r -> {
			JSONObject a = s.find("ambulance", "id", r.p("requestid"));
			if (a == null) {
				return status("Failure");
			}
			a.put("latitude", r.p("latitude")).put("longitude", r.p("longitude")).put("located", StandInServer.now());
			return status("Success");
		});
		s.on("users/centerlist", r -> {
			JSONArray out = local(s.table("centres"), r.lang());
			for (int i = 0; i < out.length(); i++) {
				JSONObject c = out.getJSONObject(i);
				c.put("phon", c.optString("Phon")).put("email", c.optString("Email"));
			}
			return response(out);
		});

		dump("users/getpregnancydb", "pregnancy", "Pregancy_Details", "Pregancy_DetailsArbic");
		dump("users/getvaccinationdb", "vaccination", "tbl_vaccination", "tbl_vaccination_ar");
		dump("users/getquotesdb", "quotes", "quotes", "quotes_ar");
	}

	private JSONObject user(StandInServer.Req r) throws JSONException {
		return r.p("user_id").equals("") ? null : s.find("users", "user_id", r.p("user_id"));
	}

	private static String num(String v) {
		return v.trim().equals("") ? "0" : v.trim();
	}

	private static int toInt(String v, int fallback) {
		try {
			return Integer.parseInt(v.trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	private static JSONObject strip(JSONObject row) throws JSONException {
		JSONObject out = new JSONObject(row.toString());
		out.remove("user_id");
		return out;
	}

	/** The user's rows of the table whose time_Stamp day lies from "from" to "to", oldest first. */
	private JSONArray between(String table, StandInServer.Req r) throws JSONException {
		String from = StandInServer.date(r.p("from").trim()), to = StandInServer.date(r.p("to").trim());
		JSONArray rows = s.where(table, "user_id", r.p("user_id")), out = new JSONArray();
		for (int i = 0; i < rows.length(); i++) {
			String day = rows.getJSONObject(i).optString("time_Stamp");
			day = day.length() >= 10 ? day.substring(0, 10) : day;
			if ((from.equals("") || day.compareTo(from) >= 0) && (to.equals("") || day.compareTo(to) <= 0)) {
				out.put(strip(rows.getJSONObject(i)));
			}
		}
		return out;
	}

	/** A record; its date-time column answers midnight when no time was sent. */
	private static JSONObject record(JSONObject rec, StandInServer.Req r) throws JSONException {
		String when = StandInServer.date(r.p("datetime").trim());
		return rec.put("eventname", r.p("eventname")).put("eventtype", r.p("eventtype"))
				.put("datetime", when.length() == 10 ? when + " 00:00:00" : when).put("notes", r.p("notes"))
				.put("file", r.p("file"));
	}

	private JSONObject card(JSONObject c) throws JSONException {
		JSONObject out = new JSONObject(c.toString());
		out.put("card_frontimage", s.abs(c.optString("card_frontimage")));
		out.put("card_backimage", s.abs(c.optString("card_backimage")));
		return out;
	}

	private Object addCard(StandInServer.Req r) throws JSONException {
		JSONObject u = user(r);
		if (u == null) {
			return status("InvalidUser");
		}
		if (r.p("membership_number").trim().equals("") || r.p("policy_no").trim().equals("")) {
			return status("Missing");
		}
		JSONObject member = s.find("family", "id", r.p("family_member_id"));
		JSONObject c = s.insert("insurances", "id", obj("user_id", r.p("user_id"), "mr_no", u.optString("mr_no"),
				"name", r.p("patient_name"), "provider_name", r.p("provider_name"), "membership_number",
				r.p("membership_number"), "policy_no", r.p("policy_no"), "approval_no", "", "approval_date", "",
				"approval_validity", StandInServer.date(r.p("validity").trim()), "class", r.p("class"),
				"family_member", member == null ? "" : member.optString("name"), "family_member_id",
				r.p("family_member_id"), "language_type", "1", "status", "0", "card_frontimage", "",
				"card_backimage", ""));
		return status("Success", "insurance_id", c.getString("id"));
	}

	/**
	 * An SQL dump the app downloads and runs line by line ({"response":{"filepath"},"timestamp",
	 * "rowcount"}), "rowcount" 0 when the app already has this timestamp. Served under
	 * /app/media/dumps/.
	 */
	private void dump(String api, String name, String english, String arabic) {
		s.on(api, r -> {
			String stamp = s.db.getJSONObject("dumps").getString(name);
			int rows = r.p("timestamp").equals(stamp) ? 0 : statements(name, english, 1).length();
			return response(obj("filepath", s.base + "/app/media/dumps/" + name + "_" + r.lang() + ".sql"))
					.put("timestamp", stamp).put("rowcount", String.valueOf(rows));
		});
		for (int lang = 1; lang <= 2; lang++) {
			String table = lang == 1 ? english : arabic;
			int l = lang;
			s.on("/app/media/dumps/" + name + "_" + lang + ".sql", r -> {
				JSONArray lines = statements(name, table, l);
				StringBuilder out = new StringBuilder();
				for (int i = 0; i < lines.length(); i++) {
					out.append(lines.getString(i)).append('\n');
				}
				return new StandInServer.Raw(out.toString(), "text/plain; charset=utf-8");
			});
		}
	}

	/** One statement a line; a newline inside a value is written "<End>" as the app expects. */
	private JSONArray statements(String name, String table, int lang) throws JSONException {
		JSONArray out = new JSONArray();
		if (name.equals("pregnancy")) {
			JSONArray ranges = s.table("pregnancy");
			for (int i = 0; i < ranges.length(); i++) {
				JSONObject w = local(ranges.getJSONObject(i), lang);
				for (int week = w.getInt("from"); week <= w.getInt("to"); week++) {
					out.put(String.format(Locale.US,
							"INSERT OR REPLACE INTO %s (id, weeks, title, descrption, status) VALUES (%d, '%s', %s, %s, 0);",
							table, week, (lang == 2 ? "الأسبوع " : "Week ") + week, sql(w.getString("title")),
							sql(String.format(Locale.US, w.getString("descrption"), week))));
				}
			}
		} else if (name.equals("vaccination")) {
			JSONArray rows = local(s.table("vaccination"), lang);
			for (int i = 0; i < rows.length(); i++) {
				JSONObject v = rows.getJSONObject(i);
				out.put(String.format(Locale.US,
						"INSERT OR REPLACE INTO %s (id, week, title, description, status) VALUES (%d, %d, %s, %s, 0);",
						table, v.getInt("id"), v.getInt("week"), sql(v.getString("title")),
						sql(v.getString("description"))));
			}
		} else {
			JSONArray rows = local(s.table("quotes"), lang);
			for (int i = 0; i < rows.length(); i++) {
				JSONObject q = rows.getJSONObject(i);
				out.put(String.format(Locale.US, "INSERT INTO %s VALUES (%d, %s, %s);", table, q.getInt("id"),
						sql(q.getString("quote")), sql(q.getString("author"))));
			}
		}
		return out;
	}

	private static String sql(String text) {
		return "'" + text.replace("'", "''").replace("\n", "<End>") + "'";
	}
}
