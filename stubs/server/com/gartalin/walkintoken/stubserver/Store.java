// Stands in for the WokenToken backend's database and business rules (accounts, steps and tokens,
// challenges, store, notifications, payments): an in-memory store seeded from seed.json.
package com.gartalin.walkintoken.stubserver;

import com.google.gson.FieldAttributes;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.ExclusionStrategy;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Keeps every record in memory, parsed from seed JSON with snake_case names, turning seeded day
 * offsets into epoch seconds at construction and drawing new ids from one counter that then jumps
 * by 1000. Handlers receive the User found by bearer token plus a JSON body, read fields through
 * str and num (missing gives empty or 0), and refuse by throwing Fail. Hidden fields are left out
 * of replies. A Part's challengeStatus goes 1 accepted, 2 running, 3 left, 4 completed through
 * changeStatus. A fee challenge is joined only via paymentCallback, which accepts each recorded
 * Payment once. Submitted steps earn tokens and add to the running challenge.
 */
class Store {

    /** A refused request: HTTP status plus the message the app shows. */
    static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** Seed/bookkeeping fields that are never sent to the app. */
    @Retention(RetentionPolicy.RUNTIME)
    @interface Hidden {
    }

    static class User {
        int id;
        String uuid, name, email, mobileNo, countryCode, dateOfBirth, aboutUs, profilePicture;
        double token;
        int height, weight, gender, isSocial;
        @Hidden String password, providerId, fcmToken;
    }

    static class Challenge {
        int id, adminId, challengeTypeId, challengeFee, isComplete;
        String uuid, name, challengeGift, description, rules;
        long startDateTime, endDateTime, distanceSteps;
        double tokens;
        @Hidden double startDays, endDays;
    }

    static class Part {
        int id, userId, challengeId, challengeStatus, userRank, invitationStatus;
        long completeStep, finishDateTime;
        @Hidden double finishDays;
    }

    static class Step {
        @Hidden int userId, hour;
        @Hidden double daysAgo;
        @Hidden long time, steps;
        @Hidden double distance, calaries;
    }

    static class Named {
        int id;
        String name;
    }

    static class Product {
        int id, quantity, status;
        String uuid, name, description, termsCondition;
        double tokenPrice;
        long expiryDate;
        @Hidden int expiryDays, categoryId, vendorId;
        @Hidden List<String> images;
    }

    static class Purchase {
        @Hidden int id, userId, productId;
        @Hidden double productTokens, daysAgo;
        @Hidden long createdAt;
    }

    static class Notice {
        int id, userId, notificationType, isRead;
        String title, message;
        long createdAt;
        @Hidden int challengeId, productId;
        @Hidden double daysAgo;
    }

    /** What the payment page recorded for one visit. */
    static class Payment {
        String challengeUuid, trackid, payid, chargeid, ref, result, hash;
        double amount;
        boolean used;
    }

    static class Seed {
        JsonObject config, appVersion, ourDetails;
        List<User> users;
        List<Step> steps;
        List<Challenge> challenges;
        List<Part> participations;
        List<Named> categories, vendors;
        List<Product> products;
        List<Purchase> purchases;
        List<Notice> notifications;
    }

    static final int PAGE_SIZE = 10;
    static final Gson GSON = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .addSerializationExclusionStrategy(new ExclusionStrategy() {
                public boolean shouldSkipField(FieldAttributes f) {
                    return f.getAnnotation(Hidden.class) != null;
                }

                public boolean shouldSkipClass(Class<?> c) {
                    return false;
                }
            }).create();

    private final String baseUrl;
    Seed s;
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, Payment> payments = new HashMap<>();
    int nextId;

    Store(String seedJson, String baseUrl) {
        this.baseUrl = baseUrl;
        s = GSON.fromJson(seedJson, Seed.class);
        long now = nowS();
        for (Challenge c : s.challenges) {
            c.startDateTime = now + (long) (c.startDays * 86400);
            c.endDateTime = now + (long) (c.endDays * 86400);
        }
        for (Part p : s.participations) {
            p.id = ++nextId;
            if (p.finishDays != 0) p.finishDateTime = now + (long) (p.finishDays * 86400);
        }
        for (Step st : s.steps) {
            ZonedDateTime day = LocalDate.now(ZoneId.systemDefault()).minusDays((long) st.daysAgo)
                    .atStartOfDay(ZoneId.systemDefault());
            st.time = Math.min(day.plusHours(st.hour).toEpochSecond(), now - 60);
        }
        for (Product p : s.products) p.expiryDate = now + p.expiryDays * 86400L;
        for (Purchase p : s.purchases) {
            p.id = ++nextId;
            p.createdAt = now - (long) (p.daysAgo * 86400);
        }
        for (Notice n : s.notifications) {
            n.id = ++nextId;
            n.createdAt = now - (long) (n.daysAgo * 86400);
        }
        for (User u : s.users) u.profilePicture = url(u.profilePicture);
        for (JsonElement e : s.ourDetails.getAsJsonArray("social")) {
            JsonObject o = e.getAsJsonObject();
            o.addProperty("social_image", url(o.get("social_image").getAsString()));
        }
        nextId += 1000;
    }

    static long nowS() {
        return System.currentTimeMillis() / 1000;
    }

    /** Server-relative picture paths become full addresses of this server. */
    String url(String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? path : baseUrl + path.substring(1);
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static String str(JsonObject body, String key) {
        JsonElement e = body == null ? null : body.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    static double num(JsonObject body, String key) {
        String v = str(body, key);
        try {
            return v.isEmpty() ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new Fail(422, "The " + key.replace('_', ' ') + " must be a number.");
        }
    }

    static int intOf(String v) {
        try {
            return v == null || v.isEmpty() ? 0 : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new Fail(422, "Please enter valid numbers.");
        }
    }

    // ---------------------------------------------------------------- accounts

    User userByToken(String authorization) {
        if (authorization == null) return null;
        String t = authorization.replaceFirst("(?i)^bearer\\s*", "").trim();
        Integer id = tokens.get(t);
        return id == null ? null : user(id);
    }

    User user(int id) {
        return s.users.stream().filter(u -> u.id == id).findFirst().orElse(null);
    }

    User userByEmail(String email) {
        return s.users.stream().filter(u -> u.email != null && u.email.equalsIgnoreCase(email)).findFirst().orElse(null);
    }

    String newToken(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u.id);
        return t;
    }

    JsonObject userJson(User u, String accessToken) {
        JsonObject o = GSON.toJsonTree(u).getAsJsonObject();
        if (accessToken != null) o.addProperty("access_token", accessToken);
        Part running = s.participations.stream().filter(p -> p.userId == u.id && p.challengeStatus == 2).findFirst().orElse(null);
        if (running != null) o.add("start_challenge", challengeJson(challenge(running.challengeId), u));
        return o;
    }

    JsonObject loggedIn(User u, String fcm) {
        if (!fcm.isEmpty()) u.fcmToken = fcm;
        return obj("user", userJson(u, newToken(u)));
    }

    JsonObject signin(JsonObject b) {
        User u = userByEmail(str(b, "email"));
        if (u == null) throw new Fail(422, "No account is registered with this email.");
        if (u.password == null || !u.password.equals(str(b, "password")))
            throw new Fail(422, "The password you entered is incorrect.");
        return loggedIn(u, str(b, "fcm_token"));
    }

    JsonObject signup(JsonObject b, boolean facebook) {
        String email = str(b, "email"), name = str(b, "name");
        if (name.isEmpty() || email.isEmpty()) throw new Fail(422, "The name and email fields are required.");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(422, "The email must be a valid email address.");
        if (userByEmail(email) != null) throw new Fail(422, "The email has already been taken.");
        String password = str(b, "password");
        if (!facebook) {
            if (password.length() < 8) throw new Fail(422, "The password must be at least 8 characters.");
            if (!password.equals(str(b, "confirm_password"))) throw new Fail(422, "The password confirmation does not match.");
        } else {
            if (str(b, "provider_id").isEmpty()) throw new Fail(422, "The provider id field is required.");
            if (byProvider(str(b, "provider_id")) != null) throw new Fail(422, "This Facebook account is already registered.");
        }
        User u = new User();
        u.id = ++nextId;
        u.uuid = "u-" + UUID.randomUUID();
        u.name = name;
        u.email = email;
        u.password = password.isEmpty() ? null : password;
        u.providerId = facebook ? str(b, "provider_id") : null;
        u.isSocial = facebook ? 1 : 0;
        u.dateOfBirth = str(b, "date_of_birth");
        u.mobileNo = str(b, "mobile_no");
        u.countryCode = str(b, "country_code");
        u.weight = intOf(str(b, "weight"));
        u.height = intOf(str(b, "height"));
        u.gender = intOf(str(b, "gender"));
        u.aboutUs = "";
        u.profilePicture = "";
        s.users.add(u);
        notify(u, 1, "Welcome", "Welcome to WokenToken, " + name + "!", 0, 0);
        return loggedIn(u, str(b, "fcm_token"));
    }

    User byProvider(String providerId) {
        return s.users.stream().filter(u -> providerId.equals(u.providerId)).findFirst().orElse(null);
    }

    JsonObject facebookLogin(JsonObject b) {
        User u = str(b, "provider_id").isEmpty() ? null : byProvider(str(b, "provider_id"));
        if (u == null) throw new Fail(422, "This Facebook account is not registered yet.");
        return loggedIn(u, str(b, "fcm_token"));
    }

    String forgotPassword(JsonObject b) {
        if (userByEmail(str(b, "email")) == null) throw new Fail(422, "We can't find a user with that email address.");
        return "We have emailed your password reset link.";
    }

    void logout(String authorization) {
        tokens.remove(authorization.replaceFirst("(?i)^bearer\\s*", "").trim());
    }

    JsonObject changePassword(User u, String authorization, JsonObject b) {
        if (u.password == null || !u.password.equals(str(b, "old_password")))
            throw new Fail(422, "The old password is incorrect.");
        String n = str(b, "new_password");
        if (n.length() < 8) throw new Fail(422, "The new password must be at least 8 characters.");
        if (!n.equals(str(b, "confirm_password"))) throw new Fail(422, "The password confirmation does not match.");
        u.password = n;
        logout(authorization);
        return obj("token", newToken(u));
    }

    JsonObject changeProfile(User u, Map<String, String> f, String photoUrl) {
        String email = f.getOrDefault("email", "").trim();
        if (f.getOrDefault("name", "").trim().isEmpty() || email.isEmpty())
            throw new Fail(422, "The name and email fields are required.");
        User other = userByEmail(email);
        if (other != null && other != u) throw new Fail(422, "The email has already been taken.");
        u.name = f.get("name").trim();
        u.email = email;
        u.countryCode = f.getOrDefault("country_code", u.countryCode);
        u.mobileNo = f.getOrDefault("mobile_no", u.mobileNo);
        u.dateOfBirth = f.getOrDefault("date_of_birth", u.dateOfBirth);
        u.aboutUs = f.getOrDefault("about_us", u.aboutUs);
        if (f.containsKey("weight")) u.weight = intOf(f.get("weight"));
        if (f.containsKey("height")) u.height = intOf(f.get("height"));
        if (f.containsKey("gender")) u.gender = intOf(f.get("gender"));
        if (photoUrl != null) u.profilePicture = photoUrl;
        JsonObject profile = userJson(u, null);
        profile.addProperty("birthdate", u.dateOfBirth);
        return obj("user_profile", profile);
    }

    JsonObject appVersion(JsonObject b) {
        JsonObject latest = s.appVersion.deepCopy();
        latest.addProperty("is_update", intOf(str(b, "version_code")) < latest.get("version_code").getAsInt() ? 1 : 0);
        return latest;
    }

    // ---------------------------------------------------------------- steps, tokens, configuration

    int stepsPerToken() {
        return s.config.get("steps").getAsInt();
    }

    long dayStart() {
        return LocalDate.now(ZoneId.systemDefault()).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    List<Step> stepsOf(User u) {
        return s.steps.stream().filter(st -> st.userId == u.id).collect(Collectors.toList());
    }

    long todaySteps(User u) {
        long from = dayStart();
        return stepsOf(u).stream().filter(st -> st.time >= from).mapToLong(st -> st.steps).sum();
    }

    Part part(User u, Challenge c) {
        return s.participations.stream().filter(p -> p.userId == u.id && p.challengeId == c.id).findFirst().orElse(null);
    }

    JsonObject configuration(User u) {
        JsonObject d = obj("token", u.token, "today_tokens", (double) todaySteps(u) / stepsPerToken(),
                "today_steps", (double) todaySteps(u), "config", s.config);
        JsonObject running = userJson(u, null).getAsJsonObject("start_challenge");
        if (running != null) d.add("start_challenge", running);
        return d;
    }

    JsonObject submitSteps(User u, JsonObject b) {
        long steps = Math.round(num(b, "steps"));
        double distance = num(b, "distance"), calaries = num(b, "calaries");
        if (steps < 0 || distance < 0 || calaries < 0) throw new Fail(422, "Steps cannot be negative.");
        Step st = new Step();
        st.userId = u.id;
        st.time = nowS();
        st.steps = steps;
        st.distance = distance;
        st.calaries = calaries;
        s.steps.add(st);
        u.token += (double) steps / stepsPerToken();
        Challenge c = challenge(str(b, "challenge_id"));
        Part p = c == null ? null : part(u, c);
        if (p != null && p.challengeStatus == 2) p.completeStep += steps;
        return obj("token", u.token);
    }

    // ---------------------------------------------------------------- challenges

    Challenge challenge(int id) {
        return s.challenges.stream().filter(c -> c.id == id).findFirst().orElse(null);
    }

    /** By uuid, or by numeric id as push messages may carry it. */
    Challenge challenge(String key) {
        return s.challenges.stream().filter(c -> c.uuid.equals(key) || String.valueOf(c.id).equals(key))
                .findFirst().orElse(null);
    }

    List<Part> parts(Challenge c) {
        return s.participations.stream().filter(p -> p.challengeId == c.id && p.challengeStatus >= 1)
                .collect(Collectors.toList());
    }

    /** 1-based place by steps among everyone who took part (0 when the user never took part). */
    int rank(Challenge c, Part mine) {
        if (mine == null || mine.challengeStatus < 1) return 0;
        return 1 + (int) parts(c).stream().filter(p -> p.completeStep > mine.completeStep
                || (p.completeStep == mine.completeStep && p.challengeStatus == 4 && mine.challengeStatus != 4)).count();
    }

    JsonObject challengeJson(Challenge c, User u) {
        JsonObject o = GSON.toJsonTree(c).getAsJsonObject();
        Part p = part(u, c);
        if (p == null) {
            p = new Part();
            p.userId = u.id;
            p.challengeId = c.id;
        }
        p.userRank = rank(c, p);
        o.addProperty("is_complete", p.challengeStatus == 4 ? 1 : 0);
        o.add("challenge_other_details", GSON.toJsonTree(p));
        return o;
    }

    JsonObject challenges(User u) {
        long now = nowS();
        JsonArray a = new JsonArray();
        for (Challenge c : s.challenges) {
            Part p = part(u, c);
            int status = p == null ? 0 : p.challengeStatus;
            if (c.endDateTime > now && status != 3 && status != 4) a.add(challengeJson(c, u));
        }
        return obj("challenges", a);
    }

    JsonObject challengeDetails(User u, JsonObject b) {
        Challenge c = challenge(str(b, "challenge_id"));
        if (c == null) throw new Fail(422, "The challenge was not found.");
        return obj("challenges", challengeJson(c, u));
    }

    JsonObject history(User u) {
        JsonArray a = new JsonArray();
        s.participations.stream().filter(p -> p.userId == u.id && p.challengeStatus >= 3)
                .sorted(Comparator.comparingLong((Part p) -> challenge(p.challengeId).endDateTime).reversed())
                .forEach(p -> a.add(challengeJson(challenge(p.challengeId), u)));
        return obj("challenges", a);
    }

    String changeStatus(User u, JsonObject b) {
        Challenge c = challenge(str(b, "challenge_id"));
        if (c == null) throw new Fail(422, "The challenge was not found.");
        int to = (int) num(b, "status");
        Part p = part(u, c);
        int from = p == null ? 0 : p.challengeStatus;
        long now = nowS();
        switch (to) {
            case 1:
                if (from > 1) throw new Fail(422, "You have already joined this challenge.");
                if (c.challengeFee > 0 && from == 0) throw new Fail(422, "Please pay the challenge fee to join.");
                if (c.endDateTime < now) throw new Fail(422, "This challenge has ended.");
                accept(u, c);
                return "Challenge accepted.";
            case 2:
                if (from != 1) throw new Fail(422, "Please accept the challenge first.");
                if (now < c.startDateTime) throw new Fail(422, "This challenge has not started yet.");
                if (c.endDateTime < now) throw new Fail(422, "This challenge has ended.");
                if (s.participations.stream().anyMatch(q -> q.userId == u.id && q.challengeStatus == 2))
                    throw new Fail(422, "You are already running another challenge.");
                p.challengeStatus = 2;
                return "Challenge started.";
            case 3:
                if (from != 1 && from != 2) throw new Fail(422, "You are not in this challenge.");
                p.challengeStatus = 3;
                p.finishDateTime = now;
                return "You left the challenge.";
            case 4:
                if (from != 2) throw new Fail(422, "This challenge is not running.");
                p.challengeStatus = 4;
                p.finishDateTime = now;
                u.token += c.tokens;
                return "Challenge completed.";
            default:
                throw new Fail(422, "The selected status is invalid.");
        }
    }

    void accept(User u, Challenge c) {
        Part p = part(u, c);
        if (p == null) {
            p = new Part();
            p.id = ++nextId;
            p.userId = u.id;
            p.challengeId = c.id;
            p.invitationStatus = 1;
            s.participations.add(p);
        }
        p.challengeStatus = 1;
        notify(u, 3, "Challenge accepted", "You joined " + c.name + ".", c.id, 0);
    }

    // ---------------------------------------------------------------- payment (billing stand-in)

    /** The merchant's trackid names the challenge; the gateway echoes it with its own payment id. */
    Payment recordPayment(String trackid, double amount, boolean paid) {
        Payment p = new Payment();
        p.challengeUuid = trackid;
        p.trackid = trackid;
        p.amount = amount;
        p.payid = "P" + (++nextId);
        p.chargeid = "ch_" + UUID.randomUUID().toString().substring(0, 8);
        p.ref = "R" + nextId;
        p.result = paid ? "CAPTURED" : "FAILED";
        p.hash = Integer.toHexString((p.trackid + p.payid + p.result).hashCode());
        payments.put(p.payid, p);
        return p;
    }

    JsonObject paymentCallback(User u, JsonObject b) {
        Payment p = payments.get(str(b, "payid"));
        if (p == null || p.used || !p.trackid.equals(str(b, "trackid")) || !p.hash.equals(str(b, "hash"))
                || !p.result.equals(str(b, "result")))
            throw new Fail(422, "The payment could not be verified.");
        if (!"CAPTURED".equals(p.result)) throw new Fail(422, "The payment was not completed.");
        Challenge c = challenge(p.challengeUuid);
        if (c == null) throw new Fail(422, "The challenge was not found.");
        if (p.amount < c.challengeFee) throw new Fail(422, "The amount paid is less than the challenge fee.");
        p.used = true;
        accept(u, c);
        return obj("challenges", challengeJson(c, u));
    }

    // ---------------------------------------------------------------- graphs, ranking

    long totalSteps(User u) {
        return stepsOf(u).stream().mapToLong(st -> st.steps).sum();
    }

    int overallRank(User u) {
        long mine = totalSteps(u);
        return 1 + (int) s.users.stream().filter(o -> totalSteps(o) > mine).count();
    }

    /** Sums steps and calories of the user's records grouped by key, ascending by key. */
    <K extends Comparable<K>> List<JsonObject> group(List<Step> steps, Function<Step, K> key, String keyName) {
        TreeMap<K, long[]> stepSum = new TreeMap<>();
        Map<K, double[]> cal = new HashMap<>();
        for (Step st : steps) {
            K k = key.apply(st);
            stepSum.computeIfAbsent(k, x -> new long[1])[0] += st.steps;
            cal.computeIfAbsent(k, x -> new double[2]);
            cal.get(k)[0] += st.calaries;
            cal.get(k)[1] += st.distance;
        }
        List<JsonObject> out = new ArrayList<>();
        stepSum.forEach((k, v) -> out.add(obj(keyName, k, "no_of_steps", v[0], "calaries", cal.get(k)[0],
                "distance", cal.get(k)[1])));
        return out;
    }

    JsonObject graph(User u) {
        ZoneId zone = ZoneId.systemDefault();
        List<Step> mine = stepsOf(u);
        long today = dayStart();
        long weekStart = LocalDate.now(zone).minusDays(6).atStartOfDay(zone).toEpochSecond();
        int year = LocalDate.now(zone).getYear();
        Function<Step, LocalDate> day = st -> Instant.ofEpochSecond(st.time).atZone(zone).toLocalDate();
        List<JsonObject> hours = group(mine.stream().filter(st -> st.time >= today).collect(Collectors.toList()),
                st -> Instant.ofEpochSecond(st.time).atZone(ZoneOffset.UTC).getHour(), "hour");
        for (JsonObject h : hours) {
            h.addProperty("user_id", u.id);
            h.addProperty("id", h.get("hour").getAsInt() + 1);
            h.addProperty("distance", (int) Math.round(h.get("distance").getAsDouble()));
        }
        List<JsonObject> week = group(mine.stream().filter(st -> st.time >= weekStart).collect(Collectors.toList()),
                st -> day.apply(st).atStartOfDay(zone).toEpochSecond(), "date");
        List<JsonObject> months = group(mine.stream().filter(st -> day.apply(st).getYear() == year).collect(Collectors.toList()),
                st -> day.apply(st).getMonthValue(), "month");
        List<JsonObject> years = group(mine, st -> day.apply(st).getYear(), "year");
        JsonObject total = obj("no_of_steps", totalSteps(u), "calaries", mine.stream().mapToDouble(st -> st.calaries).sum(),
                "distance", mine.stream().mapToDouble(st -> st.distance).sum(), "total_token", u.token, "rank", overallRank(u));
        return obj("user", userJson(u, null), "total", total, "tokens", u.token, "today", hours, "weekly", week,
                "monthly", months, "yearly", years);
    }

    JsonObject leaderBoard() {
        JsonArray a = new JsonArray();
        s.users.stream().sorted(Comparator.comparingLong(this::totalSteps).reversed()).forEach(u -> {
            JsonArray mine = new JsonArray();
            for (Part p : s.participations) {
                if (p.userId != u.id || p.challengeStatus < 1 || p.challengeStatus == 3) continue;
                Challenge c = challenge(p.challengeId);
                mine.add(obj("id", p.id, "complete_step", p.completeStep, "user_rank", rank(c, p),
                        "challenge_status", p.challengeStatus, "challenge", GSON.toJsonTree(c)));
            }
            JsonObject user = obj("id", u.id, "uuid", u.uuid, "name", u.name, "about_us", u.aboutUs,
                    "profile_picture", u.profilePicture, "token", u.token, "user_challenges", mine);
            a.add(obj("no_of_steps", totalSteps(u), "rank", a.size() + 1, "user", user));
        });
        return obj("leader_board", a);
    }

    /** Live board of a group challenge: everyone in it with their steps, most steps first. */
    List<Map<String, Object>> board(String challengeUuid, Map<String, Map<String, Object>> live) {
        Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
        Challenge c = challenge(challengeUuid);
        if (c != null) {
            for (Part p : parts(c)) {
                if (p.challengeStatus == 3) continue;
                User u = user(p.userId);
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("challenge_uuid", challengeUuid);
                r.put("user_uuid", u.uuid);
                r.put("name", u.name);
                r.put("steps", p.completeStep);
                r.put("profile_picture", u.profilePicture);
                rows.put(u.uuid, r);
            }
        }
        if (live != null) live.forEach((uuid, r) -> rows.put(uuid, r));
        List<Map<String, Object>> out = new ArrayList<>(rows.values());
        out.sort(Comparator.comparingLong((Map<String, Object> r) -> ((Number) r.get("steps")).longValue()).reversed());
        return out;
    }

    // ---------------------------------------------------------------- store

    Product product(String key) {
        return s.products.stream().filter(p -> p.uuid.equals(key) || String.valueOf(p.id).equals(key))
                .findFirst().orElse(null);
    }

    JsonObject productJson(Product p) {
        JsonObject o = GSON.toJsonTree(p).getAsJsonObject();
        o.add("product_category", GSON.toJsonTree(named(s.categories, p.categoryId)));
        o.add("vendor", GSON.toJsonTree(named(s.vendors, p.vendorId)));
        JsonArray images = new JsonArray();
        for (int i = 0; i < p.images.size(); i++)
            images.add(obj("id", p.id * 100 + i, "product_id", p.id, "product_picture", url("/images/" + p.images.get(i))));
        o.add("product_images", images);
        return o;
    }

    static Named named(List<Named> list, int id) {
        return list.stream().filter(n -> n.id == id).findFirst().orElse(null);
    }

    JsonObject products() {
        JsonArray cats = new JsonArray();
        for (Named c : s.categories) {
            JsonArray items = new JsonArray();
            s.products.stream().filter(p -> p.categoryId == c.id).forEach(p -> items.add(productJson(p)));
            JsonObject co = GSON.toJsonTree(c).getAsJsonObject();
            co.add("products", items);
            cats.add(co);
        }
        return obj("categories", cats);
    }

    JsonObject productDetails(JsonObject b) {
        Product p = product(str(b, "product_id"));
        if (p == null) throw new Fail(422, "The product was not found.");
        return obj("product", productJson(p));
    }

    JsonObject purchase(User u, JsonObject b) {
        Product p = product(str(b, "product_id"));
        if (p == null) throw new Fail(422, "The product was not found.");
        if (p.status == 0 || p.quantity <= 0 || p.expiryDate < nowS()) throw new Fail(422, "This product is out of stock.");
        if (u.token < p.tokenPrice) throw new Fail(422, "You don't have enough tokens to buy this product.");
        u.token -= p.tokenPrice;
        p.quantity--;
        Purchase h = new Purchase();
        h.id = ++nextId;
        h.userId = u.id;
        h.productId = p.id;
        h.productTokens = p.tokenPrice;
        h.createdAt = nowS();
        s.purchases.add(h);
        notify(u, 5, "Purchase", "You bought " + p.name + ".", 0, p.id);
        return obj("token", u.token);
    }

    JsonObject purchaseHistory(User u) {
        JsonArray a = new JsonArray();
        s.purchases.stream().filter(h -> h.userId == u.id).sorted(Comparator.comparingLong((Purchase h) -> h.createdAt).reversed())
                .forEach(h -> a.add(obj("id", h.id, "created_at", h.createdAt, "product_tokens", h.productTokens,
                        "products", productJson(product(String.valueOf(h.productId))))));
        return obj("purchase_history", a);
    }

    // ---------------------------------------------------------------- notifications

    void notify(User u, int type, String title, String message, int challengeId, int productId) {
        Notice n = new Notice();
        n.id = ++nextId;
        n.userId = u.id;
        n.notificationType = type;
        n.title = title;
        n.message = message;
        n.challengeId = challengeId;
        n.productId = productId;
        n.createdAt = nowS();
        s.notifications.add(n);
    }

    List<Notice> notices(User u) {
        return s.notifications.stream().filter(n -> n.userId == u.id)
                .sorted(Comparator.comparingLong((Notice n) -> n.createdAt).thenComparingInt(n -> n.id).reversed())
                .collect(Collectors.toList());
    }

    int unread(User u) {
        return (int) notices(u).stream().filter(n -> n.isRead == 0).count();
    }

    /** The page's data plus the pagination object (at the top level of the reply). */
    JsonObject[] notifications(User u, int page) {
        List<Notice> all = notices(u);
        int last = Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        page = Math.max(1, page);
        JsonArray a = new JsonArray();
        for (Notice n : all.subList(Math.min(all.size(), (page - 1) * PAGE_SIZE), Math.min(all.size(), page * PAGE_SIZE))) {
            JsonObject o = GSON.toJsonTree(n).getAsJsonObject();
            if (n.challengeId != 0) o.add("challenges", challengeJson(challenge(n.challengeId), u));
            if (n.productId != 0) o.add("products", productJson(product(String.valueOf(n.productId))));
            a.add(o);
        }
        String next = page < last ? baseUrl + "api/v1/get_notification?page=" + (page + 1) : null;
        JsonObject pagination = obj("current_page", page, "last_page", last, "per_page", PAGE_SIZE, "total", all.size());
        pagination.addProperty("next_page_url", next);
        return new JsonObject[]{obj("notifications", a, "unread_notification_count", unread(u)), pagination};
    }

    void readAll(User u) {
        s.notifications.stream().filter(n -> n.userId == u.id).forEach(n -> n.isRead = 1);
    }
}
