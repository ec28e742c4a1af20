package com.bravano.vvportal.stub;

import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * STAND-IN for the portal's favourite (collect) calls under /course/collect/: "save" keeps the
 * collect it is sent (replacing one of the same member, course, card and item) and answers it,
 * "list" answers a member's collects of a course, "delete" removes the matching collect and
 * answers how many it removed. Collects are kept in memory while the server runs; answers are
 * {"data": ...}, the collects as JSON objects of their int fields.
 */
class CollectCall implements PortalServer.Call {
    private static final String[] FIELDS = {"course_id", "group_id", "card_id", "item_id", "user_id", "type_id"};
    private static final String[] KEY = {"course_id", "user_id", "card_id", "item_id"};

    private final List<Map<String, Integer>> collects = new ArrayList<>();

    @Override
    public String answer(PortalServer server, Map<String, String> params, HttpExchange exchange) {
        String path = exchange.getRequestURI().getPath();
        switch (path.substring(path.lastIndexOf('/') + 1)) {
            case "list":
                return answer(collects.stream().filter(c -> matches(c, params, "course_id", "user_id")).collect(Collectors.toList()));
            case "save":
                Map<String, Integer> collect = new LinkedHashMap<>();
                for (String field : FIELDS) {
                    collect.put(field, Integer.parseInt(params.get(field)));
                }
                collects.removeIf(c -> matches(c, params, KEY));
                collects.add(collect);
                return answer(List.of(collect));
            case "delete":
                int before = collects.size();
                collects.removeIf(c -> matches(c, params, KEY));
                return "{\"data\":" + (before - collects.size()) + "}";
            default:
                return null;
        }
    }

    private static boolean matches(Map<String, Integer> collect, Map<String, String> params, String... fields) {
        for (String field : fields) {
            if (collect.get(field) != Integer.parseInt(params.get(field))) {
                return false;
            }
        }
        return true;
    }

    private static String answer(List<Map<String, Integer>> list) {
        return list.stream().map(c -> c.entrySet().stream().map(e -> "\"" + e.getKey() + "\":" + e.getValue())
                .collect(Collectors.joining(",", "{", "}"))).collect(Collectors.joining(",", "{\"data\":[", "]}"));
    }
}
