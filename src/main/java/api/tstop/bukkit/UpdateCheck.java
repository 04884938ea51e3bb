/*
 * Fetches an XML feed, takes the title of its first item, and compares the title's digits with the
 * current version's digits as integers. It returns an update message when the feed's number is
 * larger. It returns an empty string when the number is not larger or when fetching or parsing
 * throws.
 */
package api.tstop.bukkit;

import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class UpdateCheck {

	private static URL file;
	private static String version;
	private static int vNumber;
	private static int cVersion;

	public static String Check(String pluginName, String currentVersion, String url){
		// This runs outside the try, so a version with no digits throws NumberFormatException to
		// the caller; for example "1.4.2" becomes 142.
		cVersion = Integer.parseInt(currentVersion
				.replaceAll("[a-zA-Z .]", ""));
		try {
			// Grab the RSS feed
			file = new URL(url);
			InputStream input = file.openConnection().getInputStream();
			// Setup to parse without resolving external entities
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setExpandEntityReferences(false);
			Document doc = factory.newDocumentBuilder().parse(input);
			// Grab the latest version of the plugin
			Node latest = doc.getElementsByTagName("item").item(0);
			NodeList children = latest.getChildNodes();
			// Parse the version number out of the item title
			version = children.item(1).getTextContent()
					.replaceAll("[a-zA-z .]", "");
			vNumber = Integer.parseInt(version);

			// The comparison is strictly greater, so an equal number gives "". The message keeps
			// the dots, so a title "AFK 1.5" reads "1.5".
			if (vNumber > cVersion)
				return (pluginName + " has an available update to version " + children
						.item(1).getTextContent().replaceAll("[a-zA-z ]", ""));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
