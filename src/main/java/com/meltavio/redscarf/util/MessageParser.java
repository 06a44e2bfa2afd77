package com.meltavio.redscarf.util;

import org.json.JSONException;
import org.json.JSONObject;

import com.meltavio.redscarf.data.NotifyInfoData;

public class MessageParser {
	/**
	 * Malformed JSON returns an empty NotifyInfoData; a missing "rs" or "property" object leaves
	 * the fields read before it.
	 */
	public static NotifyInfoData parseMessage(String message) {
		JSONObject json;
		
		NotifyInfoData notifyInfoData = new NotifyInfoData();
		try {
			json = new JSONObject(message);
			
			notifyInfoData.setRenderContext(json.optString("alert"));
			JSONObject rsObject = json.getJSONObject("rs");
			notifyInfoData.setInfoType(rsObject.optInt("type"));
			notifyInfoData.setAction(rsObject.optInt("act"));
			JSONObject propertyObject = rsObject.getJSONObject("property");
			notifyInfoData.setUuid(propertyObject.optString("help_id"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return notifyInfoData;
	}
}
