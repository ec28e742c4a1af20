package com.bravano.vvportal.stub;

import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN for the portal's points call: keeps each record it is sent (member_id, type, value)
 * and answers the member's record count and point total so far.
 */
class PointRecordCall implements PortalServer.Call {
    private final List<Map<String, String>> records = new ArrayList<>();

    @Override
    public synchronized String answer(PortalServer server, Map<String, String> params, HttpExchange exchange) {
        records.add(params);
        int count = 0;
        int total = 0;
        for (Map<String, String> record : records) {
            if (record.get("member_id").equals(params.get("member_id"))) {
                count++;
                total += Integer.parseInt(record.get("value"));
            }
        }
        return "{\"member_id\":" + params.get("member_id") + ",\"records\":" + count + ",\"total\":" + total + "}";
    }
}
