/*
 * Fills a shared name-to-region map from atlas XML assets, reading each SubTexture tag's
 * attributes as it streams past. Regions load before the texture is drawn with them.
 */
package milk.palette.plus.alice.cat_free;

import android.content.Context;
import android.util.Xml;

import java.io.InputStream;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public class TexturePacker {
	/**
	 * Static and only added to, so a later load replaces regions of the same name; tests clear it
	 * first.
	 */
	public static HashMap<String, TextureRegion> regionAry = new HashMap<String, TextureRegion>();

	/**
	 * Reads each SubTexture row (name, x, y, width, height) of an atlas XML asset into regionAry.
	 */
	public static void loadXmlTextureRegion(Context context, String file) {
		try {
			InputStream in = context.getAssets().open(file);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, null);
			for(int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
				if(e == XmlPullParser.START_TAG && parser.getName().equals("SubTexture")) {
					TextureRegion r = new TextureRegion();
					r.x = Integer.parseInt(parser.getAttributeValue(null, "x"));
					r.y = Integer.parseInt(parser.getAttributeValue(null, "y"));
					r.width = Integer.parseInt(parser.getAttributeValue(null, "width"));
					// A missing attribute makes parseInt throw, which ends the load there.
					r.height = Integer.parseInt(parser.getAttributeValue(null, "height"));
					regionAry.put(parser.getAttributeValue(null, "name"), r);
				}
			}
			in.close();
		} catch (Exception e) {
			// On failure the regions read so far stay in the map.
			e.printStackTrace();
		}
	}
}
