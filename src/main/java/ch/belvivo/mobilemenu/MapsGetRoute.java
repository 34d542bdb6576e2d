/*
 * Fetches a route from the Directions XML service and turns its steps into points. getDocument
 * requests and parses the reply, giving null on any failure. getDirection reads every step
 * element's start and end through getLocation, so a caller passes it getDocument's result after
 * checking that it is not null.
 */
package ch.belvivo.mobilemenu;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.google.android.gms.maps.model.LatLng;

/**
 * Asks the directions web service for the route between two places and reads its points.
 */
public class MapsGetRoute {

	private static final String DIRECTIONS_URL = "https://maps.googleapis.com/maps/api/directions/xml";

	/**
	 * The route from start to end in the given mode (e.g. "driving") as an XML document, or null
	 * when it can't be had.
	 */
	public Document getDocument(LatLng start, LatLng end, String mode) {
		// Coordinates use Java's double text, so 47.37 gives "47.37" but 0.0001 gives "1.0E-4".
		String url = DIRECTIONS_URL + "?origin=" + start.latitude + "," + start.longitude
				+ "&destination=" + end.latitude + "," + end.longitude
				+ "&sensor=false&units=metric&mode=" + mode;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try {
				return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(connection.getInputStream());
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			// Any failure, from connecting to malformed XML, ends in the null below.
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The start and end location of each step of the route, in order.
	 */
	public ArrayList<LatLng> getDirection(Document doc) {
		ArrayList<LatLng> points = new ArrayList<LatLng>();
		NodeList steps = doc.getElementsByTagName("step");
		for (int i = 0; i < steps.getLength(); i++) {
			Element step = (Element) steps.item(i);
			points.add(getLocation(step, "start_location"));
			points.add(getLocation(step, "end_location"));
		}
		return points;
	}

	private LatLng getLocation(Element step, String name) {
		// Only the first element of that name is read; a missing tag makes item(0) null and throws
		// a NullPointerException out of getDirection.
		Element location = (Element) step.getElementsByTagName(name).item(0);
		double lat = Double.parseDouble(location.getElementsByTagName("lat").item(0).getTextContent());
		double lng = Double.parseDouble(location.getElementsByTagName("lng").item(0).getTextContent());
		return new LatLng(lat, lng);
	}
}
