// Stand-in for the app's REST backend, which can't be had here: the line network (lines.json), the
// station details (stationinfo.json) and the mall guide (malls.json), and the journey planner that
// answers Journey/getJourney from them.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** Stations, lines and the journey planner. */
final class Network {
    private final JsonObject data;
    private final JsonObject info;
    private final JsonObject malls;
    private final Landmarks landmarks;
    private Content content;
    private final Map<String, Line> lines = new LinkedHashMap<String, Line>();
    private final Map<String, Station> stations = new LinkedHashMap<String, Station>();

    Network(JsonObject data, JsonObject info, JsonObject malls, Landmarks landmarks) {
        this.data = data;
        this.info = info;
        this.malls = malls;
        this.landmarks = landmarks;
        for (JsonObject l : Json.objects(data, "lines")) {
            Line line = new Line(l);
            lines.put(line.code, line);
            for (Station s : line.stations) {
                stations.put(s.code, s);
            }
        }
    }

    void attachPromotions(Content content) {
        this.content = content;
    }

    /** The station with this code, ignoring case, or null. */
    Station station(String code) {
        return code == null ? null : stations.get(code.trim().toUpperCase(Locale.ROOT));
    }

    /** Station/getStation: the route map and every line with its stations (names in both languages). */
    BackendServer.Answer routes() {
        JsonObject o = Json.ok();
        JsonObject map = data.getAsJsonObject("map");
        JsonObject m = new JsonObject();
        m.addProperty("stationCode", Json.str(map, "stationCode"));
        m.addProperty("stationMap", Json.str(map, "stationMap"));
        m.addProperty("img_width", Json.integer(map, "img_width"));
        m.addProperty("img_height", Json.integer(map, "img_height"));
        o.add("map", m);
        JsonArray linelist = new JsonArray();
        for (Line line : lines.values()) {
            JsonObject l = new JsonObject();
            l.addProperty("line", line.code);
            JsonArray list = new JsonArray();
            for (Station s : line.stations) {
                JsonObject st = new JsonObject();
                st.addProperty("stationCode", s.code);
                st.addProperty("stationName_TH", s.th);
                st.addProperty("stationName_EN", s.en);
                st.addProperty("pinX", String.valueOf(s.pinX));
                st.addProperty("pinY", String.valueOf(s.pinY));
                st.addProperty("latitude", s.latText);
                st.addProperty("longitude", s.lngText);
                st.addProperty("line", s.line.code);
                st.addProperty("isRevenue", s.revenue);
                st.addProperty("isInterchange", !s.twins.isEmpty());
                JsonArray codes = new JsonArray();
                for (String twin : s.twins) {
                    JsonObject c = new JsonObject();
                    c.addProperty("stationCode", twin);
                    codes.add(c);
                }
                st.add("interchangeCode", codes);
                list.add(st);
            }
            l.add("stationlist", list);
            linelist.add(l);
        }
        o.add("linelist", linelist);
        return BackendServer.Answer.ok(o);
    }

    /** Station/getStationInfo/{code}: the station's map, exits, facilities and feeders. */
    BackendServer.Answer stationInfo(String code, boolean thai) {
        Station s = station(code);
        if (s == null) {
            JsonObject o = unknownStation(code, thai);
            o.add("exitlist", new JsonArray());
            o.add("facilitylist", new JsonArray());
            o.add("feederlist", new JsonArray());
            return BackendServer.Answer.ok(o);
        }
        JsonObject o = Json.ok();
        JsonObject mapData = info.getAsJsonObject("stationMap");
        JsonObject map = new JsonObject();
        map.addProperty("stationCode", s.code);
        map.addProperty("stationMap", Json.str(mapData, "url"));
        map.addProperty("img_width", Json.integer(mapData, "img_width"));
        map.addProperty("img_height", Json.integer(mapData, "img_height"));
        o.add("map", map);
        JsonObject details = info.getAsJsonObject("stations").getAsJsonObject(s.code);
        JsonArray exits = new JsonArray();
        JsonArray facilities = new JsonArray();
        JsonArray feeders = new JsonArray();
        if (details != null) {
            for (JsonObject e : Json.objects(details, "exits")) {
                JsonObject x = new JsonObject();
                x.addProperty("stationCode", s.code);
                x.addProperty("exitNo", Json.str(e, "exitNo"));
                x.addProperty("exit_Title", Json.text(e, "", thai));
                exits.add(x);
            }
            JsonObject facilityTypes = info.getAsJsonObject("facilityTypes");
            for (JsonObject f : Json.objects(details, "facilities")) {
                JsonObject type = facilityTypes.getAsJsonObject(Json.str(f, "code"));
                JsonObject x = new JsonObject();
                x.addProperty("stationCode", s.code);
                x.addProperty("exitNo", Json.str(f, "exitNo"));
                x.addProperty("facilityCode", Json.str(f, "code"));
                x.addProperty("facility_Icon", Json.str(type, "icon"));
                x.addProperty("facility_Title", Json.text(type, "", thai));
                facilities.add(x);
            }
            JsonObject feederTypes = info.getAsJsonObject("feederTypes");
            for (JsonObject f : Json.objects(details, "feeders")) {
                JsonObject type = feederTypes.getAsJsonObject(Json.str(f, "code"));
                JsonObject x = new JsonObject();
                x.addProperty("stationCode", s.code);
                x.addProperty("feederCode", Json.str(f, "code"));
                x.addProperty("feeder_Icon", Json.str(type, "icon"));
                x.addProperty("feeder_Title", Json.text(type, "", thai));
                JsonArray stops = new JsonArray();
                for (JsonObject stop : Json.objects(f, "stops")) {
                    JsonObject y = new JsonObject();
                    y.addProperty("exitNo", Json.str(stop, "exitNo"));
                    y.addProperty("feeder_Detail", Json.text(stop, "", thai));
                    stops.add(y);
                }
                x.add("feeder", stops);
                feeders.add(x);
            }
        }
        o.add("exitlist", exits);
        o.add("facilitylist", facilities);
        o.add("feederlist", feeders);
        return BackendServer.Answer.ok(o);
    }

    /** Station/getIxdaDex: IxdaDex deals and, per line, the stations that have malls with their malls. */
    BackendServer.Answer ixdaDex(boolean thai) {
        JsonObject o = Json.ok();
        o.add("promotionlist", Json.array(content.promotionJson(1, thai)));
        JsonArray linelist = new JsonArray();
        List<JsonObject> all = Json.objects(malls, "malls");
        for (Line line : lines.values()) {
            JsonArray list = new JsonArray();
            for (Station s : line.stations) {
                JsonArray mallList = new JsonArray();
                for (JsonObject mall : all) {
                    if (s.code.equals(Json.str(mall, "station"))) {
                        JsonObject m = new JsonObject();
                        m.addProperty("mall_Icon", Json.str(mall, "icon"));
                        m.addProperty("mall_Title", Json.text(mall, "", thai));
                        mallList.add(m);
                    }
                }
                if (mallList.size() == 0) {
                    continue;
                }
                JsonObject st = new JsonObject();
                st.addProperty("stationCode", s.code);
                st.addProperty("stationName", s.name(thai));
                st.addProperty("pinX", String.valueOf(s.pinX));
                st.addProperty("pinY", String.valueOf(s.pinY));
                st.addProperty("latitude", s.latText);
                st.addProperty("longitude", s.lngText);
                st.addProperty("line", line.code);
                st.add("malllist", mallList);
                list.add(st);
            }
            if (list.size() > 0) {
                JsonObject l = new JsonObject();
                l.addProperty("line", line.code);
                l.add("stationlist", list);
                linelist.add(l);
            }
        }
        o.add("linelist", linelist);
        return BackendServer.Answer.ok(o);
    }

    /**
     * Journey/getJourney/{from}/{to}: every way from one station to the other that rides each line
     * at most once and changes only at interchanges, fastest first; an empty plan list when there is
     * none (same place, or a station not in service), an error answer for an unknown station or
     * landmark. _fromlandid and _tolandid name landmarks of landmarks.json (one table, whatever
     * isAroundTo says) and fill the landmark and exit flags of the first and last legs. The fare
     * rates are those of the first plan.
     */
    BackendServer.Answer journey(String fromCode, String toCode, boolean thai, String fromLandId, String toLandId) {
        Station from = station(fromCode);
        Station to = station(toCode);
        JsonObject fromLandmark = fromLandId.isEmpty() ? null : landmarks.byId(fromLandId);
        JsonObject toLandmark = toLandId.isEmpty() ? null : landmarks.byId(toLandId);
        JsonObject refusal = null;
        if (from == null || to == null) {
            refusal = unknownStation(from == null ? fromCode : toCode, thai);
        } else if (!fromLandId.isEmpty() && fromLandmark == null) {
            refusal = unknownLandmark(fromLandId, thai);
        } else if (!toLandId.isEmpty() && toLandmark == null) {
            refusal = unknownLandmark(toLandId, thai);
        }
        if (refusal != null) {
            refusal.add("planlist", new JsonArray());
            refusal.add("farerate", new JsonArray());
            return BackendServer.Answer.ok(refusal);
        }
        List<List<Leg>> plans = new ArrayList<List<Leg>>();
        if (from.revenue && to.revenue && !from.place().equals(to.place())) {
            Set<String> visited = new HashSet<String>();
            visited.add(from.place());
            search(from, to, new HashSet<Line>(), visited, new ArrayList<Leg>(), plans);
        }
        Collections.sort(plans, (a, b) -> {
            int c = Integer.compare(minutes(a), minutes(b));
            return c != 0 ? c : Integer.compare(a.size(), b.size());
        });
        JsonObject o = Json.ok();
        JsonArray planlist = new JsonArray();
        for (List<Leg> plan : plans) {
            planlist.add(planJson(plan, thai, fromLandmark, toLandmark));
        }
        o.add("planlist", planlist);
        o.add("farerate", plans.isEmpty() ? new JsonArray() : fareRates(stationCount(plans.get(0))));
        return BackendServer.Answer.ok(o);
    }

    /** Depth-first search over the lines; each line is ridden at most once and no place is passed twice. */
    private void search(Station at, Station target, Set<Line> used, Set<String> visited, List<Leg> legs,
                        List<List<Leg>> out) {
        for (Station board : at.group()) {
            Line line = board.line;
            if (used.contains(line)) {
                continue;
            }
            for (int dir = -1; dir <= 1; dir += 2) {
                Set<String> passed = new HashSet<String>();
                for (int i = board.index + dir; i >= 0 && i < line.stations.size(); i += dir) {
                    Station stop = line.stations.get(i);
                    if (!stop.revenue || visited.contains(stop.place())) {
                        break;
                    }
                    passed.add(stop.place());
                    List<Leg> next = new ArrayList<Leg>(legs);
                    next.add(new Leg(board, stop));
                    if (stop.place().equals(target.place())) {
                        out.add(next);
                        break;
                    }
                    if (!stop.twins.isEmpty()) {
                        Set<Line> nextUsed = new HashSet<Line>(used);
                        nextUsed.add(line);
                        Set<String> nextVisited = new HashSet<String>(visited);
                        nextVisited.addAll(passed);
                        search(stop, target, nextUsed, nextVisited, next, out);
                    }
                }
            }
        }
    }

    private JsonObject planJson(List<Leg> plan, boolean thai, JsonObject fromLandmark, JsonObject toLandmark) {
        Leg first = plan.get(0);
        JsonObject p = new JsonObject();
        p.addProperty("fareAdult", String.valueOf(adultFare(stationCount(plan))));
        p.addProperty("nextStation", first.line().stations.get(first.from.index + first.dir()).name(thai));
        p.addProperty("terminal", first.terminal().name(thai));
        p.addProperty("totalTime", String.valueOf(minutes(plan)));
        p.addProperty("totalStation", String.valueOf(stationCount(plan)));
        p.addProperty("interchange", String.valueOf(plan.size() - 1));
        StringBuilder changes = new StringBuilder();
        for (int i = 0; i < plan.size() - 1; i++) {
            if (changes.length() > 0) {
                changes.append(", ");
            }
            changes.append(plan.get(i).to.name(thai));
        }
        p.addProperty("interchangeStation", changes.toString());

        JsonObject journey = new JsonObject();
        JsonArray route = new JsonArray();
        JsonArray lastTrain = new JsonArray();
        double km = 0;
        for (int i = 0; i < plan.size(); i++) {
            Leg leg = plan.get(i);
            boolean isFirst = i == 0;
            boolean isLast = i == plan.size() - 1;
            JsonObject r = new JsonObject();
            r.addProperty("fromStation", leg.from.code);
            r.addProperty("fromStationName", leg.from.name(thai));
            r.addProperty("platform", leg.platform());
            r.addProperty("toStation", leg.to.code);
            r.addProperty("toStationName", leg.to.name(thai));
            r.addProperty("line", leg.line().code);
            r.addProperty("flagFromLandmark", isFirst && fromLandmark != null ? Json.text(fromLandmark, "", thai) : "");
            r.addProperty("flagFromExit", isFirst && fromLandmark != null ? Json.str(fromLandmark, "exit") : "");
            r.addProperty("flagToLandmark", isLast && toLandmark != null ? Json.text(toLandmark, "", thai) : "");
            r.addProperty("flagToExit", isLast && toLandmark != null ? Json.str(toLandmark, "exit") : "");
            r.addProperty("isInterchange", !isLast);
            r.addProperty("interchangePlatform", isLast ? "" : plan.get(i + 1).platform());
            r.addProperty("totalStation", String.valueOf(leg.hops()));
            r.addProperty("fromPinX", String.valueOf(leg.from.pinX));
            r.addProperty("fromPinY", String.valueOf(leg.from.pinY));
            r.addProperty("toPinX", String.valueOf(leg.to.pinX));
            r.addProperty("toPinY", String.valueOf(leg.to.pinY));
            JsonArray between = new JsonArray();
            Station prev = leg.from;
            for (int k = leg.from.index + leg.dir(); ; k += leg.dir()) {
                Station s = leg.line().stations.get(k);
                km += Json.distanceKm(prev.lat, prev.lng, s.lat, s.lng);
                prev = s;
                if (s == leg.to) {
                    break;
                }
                JsonObject b = new JsonObject();
                b.addProperty("stationCode", s.code);
                b.addProperty("stationName", s.name(thai));
                b.addProperty("pinX", String.valueOf(s.pinX));
                b.addProperty("pinY", String.valueOf(s.pinY));
                between.add(b);
            }
            r.add("stationbetween", between);
            route.add(r);

            JsonObject t = new JsonObject();
            t.addProperty("fromStation", leg.from.code);
            t.addProperty("fromStationName", leg.from.name(thai));
            t.addProperty("lastTrainFrom", leg.line().timeAt(leg.from, leg.dir(), true));
            t.addProperty("firstTrainFrom", leg.line().timeAt(leg.from, leg.dir(), false));
            t.addProperty("toStation", leg.to.code);
            t.addProperty("toStationName", leg.to.name(thai));
            t.addProperty("lastTrainTo", leg.line().timeAt(leg.to, -leg.dir(), true));
            t.addProperty("firstTrainTo", leg.line().timeAt(leg.to, -leg.dir(), false));
            t.addProperty("line", leg.line().code);
            lastTrain.add(t);
        }
        journey.add("route", route);
        journey.add("lasttrain", lastTrain);
        journey.addProperty("co2", String.format(Locale.ROOT, "%.2f", km * data.get("co2KgPerKm").getAsDouble()));
        p.add("journey", journey);
        return p;
    }

    private int minutes(List<Leg> plan) {
        int total = 0;
        for (Leg leg : plan) {
            total += leg.hops() * leg.line().minutesPerStation;
        }
        return total + (plan.size() - 1) * data.get("interchangeMinutes").getAsInt();
    }

    private static int stationCount(List<Leg> plan) {
        int n = 0;
        for (Leg leg : plan) {
            n += leg.hops();
        }
        return n;
    }

    /** The fare rule of lines.json: base + perStation for each station ridden, capped at max. */
    private int adultFare(int stationCount) {
        JsonObject fare = data.getAsJsonObject("fare");
        return Math.min(Json.integer(fare, "max"), Json.integer(fare, "base") + Json.integer(fare, "perStation") * stationCount);
    }

    private JsonArray fareRates(int stationCount) {
        int adult = adultFare(stationCount);
        JsonArray out = new JsonArray();
        for (JsonObject card : Json.objects(data.getAsJsonObject("fare"), "cardTypes")) {
            JsonObject f = new JsonObject();
            f.addProperty("cardType", Json.str(card, "cardType"));
            f.addProperty("fareAdult", share(adult, card, "adult"));
            f.addProperty("fareStudent", share(adult, card, "student"));
            f.addProperty("fareElder", share(adult, card, "elder"));
            f.addProperty("fareChild", share(adult, card, "child"));
            out.add(f);
        }
        return out;
    }

    private static String share(int adult, JsonObject card, String who) {
        return String.valueOf(Math.round(adult * card.get(who).getAsDouble()));
    }

    static JsonObject unknownStation(String code, boolean thai) {
        return Json.error(404, thai ? "ไม่พบสถานี " + code : "Unknown station " + code, "no station with code " + code);
    }

    static JsonObject unknownLandmark(String id, boolean thai) {
        return Json.error(404, thai ? "ไม่พบสถานที่ " + id : "Unknown landmark " + id, "no landmark with id " + id);
    }

    /** One line: its stations in order, its running time between stations and its timetable. */
    final class Line {
        final String code;
        final int minutesPerStation;
        final String firstTrain;
        final String lastTrain;
        final String platformForward;
        final String platformBackward;
        final List<Station> stations = new ArrayList<Station>();

        Line(JsonObject l) {
            code = Json.str(l, "line");
            minutesPerStation = Json.integer(l, "minutesPerStation");
            firstTrain = Json.str(l, "firstTrain");
            lastTrain = Json.str(l, "lastTrain");
            JsonObject platforms = l.getAsJsonObject("platforms");
            platformForward = Json.str(platforms, "forward");
            platformBackward = Json.str(platforms, "backward");
            for (JsonObject s : Json.objects(l, "stations")) {
                stations.add(new Station(s, this, stations.size()));
            }
        }

        /** The last station in service in one direction (+1 along the list, -1 back). */
        Station terminal(int dir) {
            int i = dir > 0 ? stations.size() - 1 : 0;
            while (!stations.get(i).revenue) {
                i -= dir;
            }
            return stations.get(i);
        }

        /**
         * When the first or the last train heading in a direction calls at a station: it leaves the
         * terminal at the other end at the timetable's time and takes minutesPerStation per station.
         */
        String timeAt(Station s, int dir, boolean last) {
            Station start = terminal(-dir);
            String[] hm = (last ? lastTrain : firstTrain).split(":");
            int t = Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1])
                    + Math.abs(s.index - start.index) * minutesPerStation;
            t %= 24 * 60;
            return String.format(Locale.ROOT, "%02d:%02d", t / 60, t % 60);
        }
    }

    /** One station of one line; an interchange has a twin code on the other line. */
    final class Station {
        final String code;
        final String th;
        final String en;
        final double lat;
        final double lng;
        final String latText;
        final String lngText;
        final int pinX;
        final int pinY;
        final boolean revenue;
        final List<String> twins = new ArrayList<String>();
        final Line line;
        final int index;

        Station(JsonObject s, Line line, int index) {
            this.line = line;
            this.index = index;
            code = Json.str(s, "code");
            th = Json.str(s, "th");
            en = Json.str(s, "en");
            lat = s.get("lat").getAsDouble();
            lng = s.get("lng").getAsDouble();
            latText = Json.str(s, "lat");
            lngText = Json.str(s, "lng");
            pinX = Json.integer(s, "pinX");
            pinY = Json.integer(s, "pinY");
            revenue = !s.has("isRevenue") || s.get("isRevenue").getAsBoolean();
            if (s.has("interchange")) {
                for (JsonElement e : s.getAsJsonArray("interchange")) {
                    twins.add(e.getAsString());
                }
            }
        }

        String name(boolean thai) {
            return thai ? th : en;
        }

        /** This station and its twins on other lines. */
        List<Station> group() {
            List<Station> out = new ArrayList<Station>();
            out.add(this);
            for (String t : twins) {
                out.add(stations.get(t));
            }
            return out;
        }

        /** One key for a station and its twins. */
        String place() {
            String key = code;
            for (String t : twins) {
                if (t.compareTo(key) < 0) {
                    key = t;
                }
            }
            return key;
        }
    }

    /** A ride on one line from one station to another. */
    static final class Leg {
        final Station from;
        final Station to;

        Leg(Station from, Station to) {
            this.from = from;
            this.to = to;
        }

        Line line() {
            return from.line;
        }

        int dir() {
            return to.index > from.index ? 1 : -1;
        }

        int hops() {
            return Math.abs(to.index - from.index);
        }

        String platform() {
            return dir() > 0 ? line().platformForward : line().platformBackward;
        }

        Station terminal() {
            return line().terminal(dir());
        }
    }
}
