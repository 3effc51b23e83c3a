package com.fennonex.ui.locate;

import com.fennonex.manager.InternetManager;
import com.google.android.gms.maps.model.LatLng;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Route between two points from Google's directions service (XML output):
 * getDocument() fetches it, getDirection() turns its steps into the points
 * of the route line.
 */
public class GMapV2GetRouteDirection {

	/**
	 * Fetches the directions from start to end for the given mode ("driving",
	 * "walking"); null when they cannot be had. Call it off the UI thread.
	 */
	public Document getDocument(LatLng start, LatLng end, String mode) {
		String url = "http://maps.googleapis.com/maps/api/directions/xml?"
				+ "origin=" + start.latitude + "," + start.longitude
				+ "&destination=" + end.latitude + "," + end.longitude
				+ "&sensor=false&units=metric&mode=" + mode;
		try {
			InternetManager manager = new InternetManager(url);
			String response = manager.URLRequest();
			if (response == null || response.equals("")) {
				return null;
			}
			DocumentBuilder builder = DocumentBuilderFactory.newInstance()
					.newDocumentBuilder();
			return builder.parse(new InputSource(new StringReader(response)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The route line: for every step its start, the points of its encoded
	 * polyline and its end. Empty without a document.
	 */
	public ArrayList<LatLng> getDirection(Document doc) {
		ArrayList<LatLng> listGeopoints = new ArrayList<LatLng>();
		if (doc == null) {
			return listGeopoints;
		}
		NodeList steps = doc.getElementsByTagName("step");
		for (int i = 0; i < steps.getLength(); i++) {
			NodeList stepNodes = steps.item(i).getChildNodes();
			listGeopoints.add(getLocation(getChild(stepNodes, "start_location")));
			Node polyline = getChild(stepNodes, "polyline");
			if (polyline != null) {
				Node points = getChild(polyline.getChildNodes(), "points");
				listGeopoints.addAll(decodePoly(points.getTextContent()));
			}
			listGeopoints.add(getLocation(getChild(stepNodes, "end_location")));
		}
		return listGeopoints;
	}

	private LatLng getLocation(Node locationNode) {
		NodeList nodes = locationNode.getChildNodes();
		double lat = Double.parseDouble(getChild(nodes, "lat").getTextContent());
		double lng = Double.parseDouble(getChild(nodes, "lng").getTextContent());
		return new LatLng(lat, lng);
	}

	private Node getChild(NodeList nodes, String name) {
		for (int i = 0; i < nodes.getLength(); i++) {
			if (nodes.item(i).getNodeName().equals(name)) {
				return nodes.item(i);
			}
		}
		return null;
	}

	/* Google's encoded polyline: 5-bit chunks of the zigzag-coded deltas, 1e-5 degrees */
	private ArrayList<LatLng> decodePoly(String encoded) {
		ArrayList<LatLng> poly = new ArrayList<LatLng>();
		int index = 0, len = encoded.length();
		int lat = 0, lng = 0;
		while (index < len) {
			int b, shift = 0, result = 0;
			do {
				b = encoded.charAt(index++) - 63;
				result |= (b & 0x1f) << shift;
				shift += 5;
			} while (b >= 0x20);
			lat += ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
			shift = 0;
			result = 0;
			do {
				b = encoded.charAt(index++) - 63;
				result |= (b & 0x1f) << shift;
				shift += 5;
			} while (b >= 0x20);
			lng += ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
			poly.add(new LatLng(lat / 1E5, lng / 1E5));
		}
		return poly;
	}
}
