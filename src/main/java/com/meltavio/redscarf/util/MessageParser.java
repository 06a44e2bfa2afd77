package com.meltavio.redscarf.util;

import org.json.JSONException;
import org.json.JSONObject;

import com.meltavio.redscarf.data.NotifyInfoData;

public class MessageParser {
	/**
	 * Malformed JSON returns an empty NotifyInfoData; a missing "rs" or "property" object throws
	 * NullPointerException instead.
	 */
	public static NotifyInfoData parseMessage(String message) {
		JSONObject json;
		
		NotifyInfoData notifyInfoData = new NotifyInfoData();
		try {
			json = new JSONObject(message);
			
			notifyInfoData.setRenderContext(json.optString("alert"));
			JSONObject rsObject = json.optJSONObject("rs");
			notifyInfoData.setInfoType(rsObject.optInt("type"));
			notifyInfoData.setAction(rsObject.optInt("act"));
			JSONObject propertyObject = rsObject.optJSONObject("property");
			notifyInfoData.setUuid(propertyObject.optString("help_id"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return notifyInfoData;
	}
}
