package me.Belvator.ModifyMessages;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class VersionChecker {
	//Files feed of the project page; the system property modifymessages.feed points it elsewhere
	private static final String FEED_URL = "https://dev.bukkit.org/projects/modifymessages/files.rss";

	//Newest version named by the feed's first item title, e.g. "ModifyMessages v1.6" gives "1.6"; null if none
	public String getLatestVersion() throws MalformedURLException {
		// A property that is not a URL throws here, outside the try, rather than giving null.
		URL feed = new URL(System.getProperty("modifymessages.feed", FEED_URL));
		try (InputStream in = feed.openStream()) {
			NodeList items = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("item");
			if (items.getLength() == 0) {
				return null;
			}
			// Only the first item counts; one without a title fails here and gives null.
			String title = ((Element) items.item(0)).getElementsByTagName("title").item(0).getTextContent();
			Matcher version = Pattern.compile("\\d+(\\.\\d+)*").matcher(title);
			return version.find() ? version.group() : null;
		} catch (Exception e) {
			return null;
		}
	}

	//True when the first dotted version is higher than the second, part by part (1.10 is higher than 1.9)
	public boolean compareVersion(String latest, String current) {
		String[] latestParts = latest.split("\\.");
		String[] currentParts = current.split("\\.");
		for (int i = 0; i < Math.max(latestParts.length, currentParts.length); i++) {
			// A missing part counts as 0, so 1.5 equals 1.5.0; a part that is not a number throws
			// NumberFormatException.
			int latestPart = i < latestParts.length ? Integer.parseInt(latestParts[i]) : 0;
			int currentPart = i < currentParts.length ? Integer.parseInt(currentParts[i]) : 0;
			if (latestPart != currentPart) {
				return latestPart > currentPart;
			}
		}
		return false;
	}
}
