/*
 * A stand-in for the app's backend, written for the tests and the start: the state that the web
 * app API and the middleware's ipfs/add work on, held in memory and seeded from
 * stubs/backend-data.json, and one method per endpoint that computes its answer from the request
 * and that state. BackendStub serves it over HTTP.
 */
package seedtrace.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * Keeps the backend's state in memory: load reads the whole JSON document into data and clears
 * issued tokens, OTPs and uploaded files, and new distribution ids continue after the highest
 * seeded id. handle routes each request by path: uploaded files and the three sign-in and password
 * paths come first, and every other path needs a token that login or loginFarmer issued.
 * distribute runs check on all entries first, summing quantities per stock lot and per farmer,
 * seed and season, so a batch can exceed neither the stock nor the farmer's limit, and only then
 * does record write them. The class has no locking of its own, so callers must serialize access,
 * as BackendStub does by locking on the instance.
 */
final class SeedBackend {
    static final String UPGRADE = "App version needs to be upgraded to distribute seeds!";

    /** A file part of a multipart request. */
    static final class Upload {
        final String name;
        final byte[] bytes;

        Upload(String name, byte[] bytes) {
            this.name = name;
            this.bytes = bytes;
        }
    }

    /** An answer: HTTP status, content type and body. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(int status, JsonObject body) {
            return new Reply(status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The seeded data, changed in place: distributors, farmers, stock, distributions, ... */
    private JsonObject data;
    /** Issued token to the distributor or farmer record it signs in. */
    private final Map<String, JsonObject> tokens = new HashMap<>();
    /** Mobile number (with country code 91) to the OTP last made for it. */
    final Map<String, String> otps = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int lastDistributionId;

    void load(Path file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        tokens.clear();
        otps.clear();
        files.clear();
        lastDistributionId = all("distributions").stream().mapToInt(d -> d.get("id").getAsInt()).max().orElse(0);
    }

    void setMinAppVersion(String version) {
        data.addProperty("minAppVersion", version);
    }

    JsonObject stock(String lotId) {
        return find("stock", "lotId", lotId);
    }

    JsonArray distributions() {
        return data.getAsJsonArray("distributions").deepCopy();
    }

    Reply handle(String path, String token, JsonElement body, List<Upload> uploads) {
        if (path.startsWith("/jseed/uploads/")) {
            // Uploaded images are served to signed-in users only.
            if (token == null || !tokens.containsKey(token)) {
                return Reply.json(401, message("errorMessage", "Sign in first"));
            }
            byte[] bytes = files.get(path.substring("/jseed/uploads/".length()));
            return bytes == null ? Reply.json(404, message("errorMessage", "No such file"))
                    : new Reply(200, Objects.requireNonNullElse(URLConnection.guessContentTypeFromName(path), "application/octet-stream"), bytes);
        }
        JsonObject in = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        switch (path) {
            case "/jseed/regCheckMobile":
                return Reply.json(200, login(in));
            case "/jseed/regCheckAadhar":
                return Reply.json(200, loginFarmer(in));
            case "/jseed/forgotPassword":
                return Reply.json(200, forgotPassword(in));
        }
        JsonObject user = token == null ? null : tokens.get(token);
        if (user == null) {
            return Reply.json(401, message("errorMessage", "Sign in first"));
        }
        switch (path) {
            case "/jseed/resetPassword":
                return Reply.json(200, resetPassword(in));
            case "/jseed/seedList":
                return Reply.json(200, seedList(user, in));
            case "/jseed/distributionFilters":
                return Reply.json(200, seasons(user));
            case "/jseed/districtList":
                return Reply.json(200, districts());
            case "/jseed/farmerRegistration":
                return Reply.json(200, farmerRegistration(in));
            case "/jseed/farmerWithDistribution":
                return Reply.json(200, farmerWithDistribution(in));
            case "/jseed/sendOTP":
                return Reply.json(200, sendOtp(in));
            case "/jseed/uploadFormImage":
                return uploadFormImage(uploads);
            case "/jseed/distributeSeed":
                return Reply.json(200, distribute(user, body.isJsonArray() ? body.getAsJsonArray() : new JsonArray()));
            case "/jseed/distributionHistory":
                return Reply.json(200, page(distributionsBy("distributorId", str(in, "id")), str(in, "offset")));
            case "/jseed/farmerSeedHistory":
                return Reply.json(200, page(distributionsBy("farmerId", str(in, "aadharno")), str(in, "offset")));
            case "/jseed/farmerFeedback":
                return Reply.json(200, feedback(in));
            case "/dapi/v1/ipfs/add":
                return ipfsAdd(uploads);
            default:
                return Reply.json(404, message("errorMessage", "Unknown path " + path));
        }
    }

    // Sign-in and passwords

    private JsonObject login(JsonObject in) {
        JsonObject out = new JsonObject();
        JsonArray errors = new JsonArray();
        JsonObject distributor = find("distributors", "username", str(in, "emailID"));
        if (olderThanMinimum(str(in, "apk_version"))) {
            errors.add(message("description", UPGRADE));
        } else if (distributor == null || !str(distributor, "password").equals(str(in, "password"))) {
            errors.add(message("description", "Invalid login id or password"));
        } else {
            JsonObject jwt = pick(distributor, "id", "name", "username", "district");
            out.add("data", array(jwt));
            out.addProperty("tokendata", issueToken(distributor));
        }
        out.addProperty("message", errors.size() == 0 ? "success" : "failure");
        out.add("errordata", errors);
        return out;
    }

    private JsonObject loginFarmer(JsonObject in) {
        JsonObject farmer = find("farmers", "aadhar_no", str(in, "emailID").trim());
        if (farmer == null) {
            return message("errorMessage", "Aadhaar number is not registered with us");
        }
        String token = issueToken(farmer);
        JsonObject record = new JsonObject();
        record.addProperty("Name", str(farmer, "name"));
        record.addProperty("panchayatName", str(farmer, "panchayat"));
        record.addProperty("village", str(farmer, "village"));
        record.addProperty("aadharId", str(farmer, "aadhar_no"));
        record.addProperty("jwtToken", token);
        JsonObject out = message("errorMessage", "");
        out.addProperty("tokendata", token);
        out.add("data", array(record));
        return out;
    }

    private JsonObject forgotPassword(JsonObject in) {
        JsonObject distributor = find("distributors", "username", str(in, "username"));
        if (distributor == null || !str(distributor, "password").equals(str(in, "password"))) {
            return message("errorMessage", "Login id or current password is wrong");
        }
        return setPassword(distributor, str(in, "new_password"));
    }

    private JsonObject resetPassword(JsonObject in) {
        JsonObject distributor = find("distributors", "id", str(in, "pid"));
        return distributor == null ? message("errorMessage", "User not found") : setPassword(distributor, str(in, "password"));
    }

    private JsonObject setPassword(JsonObject distributor, String password) {
        if (password.isEmpty()) {
            return message("errorMessage", "New password is required");
        }
        distributor.addProperty("password", password);
        return message("errorMessage", "");
    }

    private String issueToken(JsonObject user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        return token;
    }

    // Stock

    private JsonObject seedList(JsonObject user, JsonObject in) {
        String year = str(in, "season");
        List<String> varieties = new ArrayList<>();
        for (String variety : str(in, "variety").split(",")) {
            if (!variety.trim().isEmpty()) {
                varieties.add(variety.trim());
            }
        }
        List<JsonObject> rows = stockOf(user).stream()
                .filter(s -> year.isEmpty() || str(s, "year").equals(year))
                .filter(s -> varieties.isEmpty() || varieties.contains(str(s, "VarietyName")) || varieties.contains(str(s, "SeedName")))
                .map(s -> {
                    JsonObject row = s.deepCopy();
                    row.addProperty("numberOfFarmers", String.valueOf(all("distributions").stream()
                            .filter(d -> str(d, "lotId").equals(str(s, "lotId"))).map(d -> str(d, "farmerId")).distinct().count()));
                    return row;
                })
                .collect(Collectors.toList());
        return page(rows, str(in, "offset"));
    }

    /**
     * The season/year pairs of the user's stock, ordered by year so that each year's rows are
     * together, and the seeds of that stock with their varieties' names.
     */
    private JsonObject seasons(JsonObject user) {
        List<JsonObject> pairs = new ArrayList<>();
        Map<String, JsonArray> varieties = new LinkedHashMap<>();
        for (JsonObject s : stockOf(user)) {
            if (!pairs.contains(pick(s, "season", "year"))) {
                pairs.add(pick(s, "season", "year"));
            }
            JsonArray names = varieties.computeIfAbsent(str(s, "SeedName"), name -> new JsonArray());
            if (!names.contains(s.get("VarietyName"))) {
                names.add(s.get("VarietyName"));
            }
        }
        pairs.sort(Comparator.comparing((JsonObject o) -> str(o, "year")).thenComparing(o -> str(o, "season")));
        JsonArray seasons = new JsonArray();
        pairs.forEach(seasons::add);
        JsonObject out = new JsonObject();
        out.add("errorMessage", array(message("errorMessage", "")));
        out.add("data", seasons);
        JsonArray seeds = new JsonArray();
        varieties.forEach((name, names) -> {
            JsonObject seed = message("name", name);
            seed.add("varieties", names);
            seeds.add(seed);
        });
        out.add("seeds", seeds);
        return out;
    }

    // Districts and farmers

    private JsonObject districts() {
        JsonArray list = new JsonArray();
        all("districts").forEach(d -> list.add(pick(d, "districtId", "districtName")));
        return withData(list);
    }

    private JsonObject farmerRegistration(JsonObject in) {
        JsonObject farmer = find("farmers", "aadhar_no", str(in, "aadhar_no"));
        switch (str(in, "mode")) {
            case "SELECTBLOCK": {
                JsonArray blocks = new JsonArray();
                JsonObject district = find("districts", "districtId", str(in, "districtId"));
                if (district != null) {
                    for (JsonElement name : district.getAsJsonArray("blocks")) {
                        JsonObject block = pick(district, "districtId", "districtName");
                        block.add("blockName", name);
                        blocks.add(block);
                    }
                }
                return withData(blocks);
            }
            case "GETFARMER":
                return withData(farmer == null ? new JsonArray() : array(farmer.deepCopy()));
            case "REGISTER": {
                JsonObject district = find("districts", "districtId", str(in, "districtId"));
                if (farmer != null) {
                    return message("errorMessage", "Farmer is already registered");
                } else if (str(in, "aadhar_no").length() != 12 || district == null) {
                    return message("errorMessage", "Aadhaar number and district are required");
                }
                farmer = new JsonObject();
                farmer.addProperty("aadhar_no", str(in, "aadhar_no"));
                copyFarmerDetails(in, farmer);
                farmer.addProperty("district", str(district, "districtName"));
                farmer.addProperty("districtId", str(district, "districtId"));
                data.getAsJsonArray("farmers").add(farmer);
                return withData(array(farmer.deepCopy()));
            }
            case "UPDATEFARMERDETAIL":
                if (farmer == null) {
                    return message("errorMessage", "Farmer is not registered");
                }
                copyFarmerDetails(in, farmer);
                JsonObject out = message("errorMessage", "");
                out.addProperty("message", "Farmer details updated");
                return out;
            default:
                return message("errorMessage", "Unknown mode " + str(in, "mode"));
        }
    }

    /** Takes the request's non-empty details; its "cast" is kept as the record's castCetegory. */
    private static void copyFarmerDetails(JsonObject in, JsonObject farmer) {
        for (String key : new String[]{"mobile_no", "name", "father_name", "area", "village", "panchayat", "block", "gender", "cast"}) {
            if (!str(in, key).isEmpty()) {
                farmer.addProperty(key.equals("cast") ? "castCetegory" : key, str(in, key));
            }
        }
    }

    /** The farmer with what is left of the seed's limit this season, and the farmer's earlier distributions. */
    private JsonObject farmerWithDistribution(JsonObject in) {
        JsonObject farmer = find("farmers", "aadhar_no", str(in, "farmerAadhar"));
        JsonObject out = message("errorMessage", farmer == null ? "Farmer is not registered" : "");
        JsonArray records = new JsonArray();
        JsonArray earlier = new JsonArray();
        if (farmer != null) {
            JsonObject record = pick(farmer, "aadhar_no", "mobile_no", "name");
            record.addProperty("district", str(farmer, "districtId"));
            record.add("remainingQuantity", number(remaining(str(farmer, "aadhar_no"), str(in, "seedID"), str(in, "season"), str(in, "year"))));
            records.add(record);
            for (JsonObject d : distributionsBy("farmerId", str(farmer, "aadhar_no"))) {
                JsonObject entry = new JsonObject();
                entry.addProperty("distributorName", str(d, "DistributorName"));
                entry.addProperty("distributionDate", str(d, "created_at"));
                entry.addProperty("distributedQuantity", str(d, "quantity"));
                earlier.add(entry);
            }
        }
        out.add("data", records);
        out.add("seedDistribution", earlier);
        return out;
    }

    /** The seed's per-farmer limit less what the farmer already received of it in that season. */
    private BigDecimal remaining(String aadhar, String cropId, String season, String year) {
        JsonObject seed = find("seeds", "cropID", cropId);
        BigDecimal left = seed == null ? BigDecimal.ZERO : seed.get("limitPerFarmer").getAsBigDecimal();
        for (JsonObject d : all("distributions")) {
            if (str(d, "farmerId").equals(aadhar) && str(d, "cropID").equals(cropId)
                    && str(d, "season").equals(season) && str(d, "year").equals(year)) {
                left = left.subtract(decimal(str(d, "quantity")));
            }
        }
        return left.max(BigDecimal.ZERO);
    }

    // OTPs, uploads and distributions

    private JsonObject sendOtp(JsonObject in) {
        String mobile = phone(str(in, "mobile"));
        JsonObject out = new JsonObject();
        if (mobile.length() != 12) {
            out.addProperty("type", "error");
            out.addProperty("msg", "Invalid mobile number");
            return out;
        }
        String otp = String.valueOf(1000 + random.nextInt(9000));
        otps.put(mobile, otp);
        // No SMS gateway here: the OTP goes to the log, and tests read it through BackendStub.otpFor.
        System.out.println("[backend stand-in] OTP for " + mobile + ": " + otp);
        out.addProperty("type", "success");
        out.addProperty("msg", "OTP sent to " + mobile);
        return out;
    }

    private Reply uploadFormImage(List<Upload> uploads) {
        if (uploads.isEmpty()) {
            return Reply.json(400, message("errorMessage", "No file uploaded"));
        }
        for (Upload upload : uploads) {
            files.put(upload.name, upload.bytes);
        }
        JsonObject out = message("errorMessage", "");
        out.addProperty("message", "File uploaded");
        out.addProperty("file", uploads.get(0).name);
        return Reply.json(200, out);
    }

    /** Checks every entry first and records them only if all pass, so a refusal records nothing. */
    private JsonObject distribute(JsonObject distributor, JsonArray entries) {
        Map<JsonObject, BigDecimal> fromStock = new HashMap<>();
        Map<String, BigDecimal> toFarmer = new HashMap<>();
        String reason = entries.size() == 0 ? "Nothing to distribute" : null;
        for (int i = 0; i < entries.size() && reason == null; i++) {
            reason = check(distributor, entries.get(i).getAsJsonObject(), fromStock, toFarmer);
        }
        if (reason == null) {
            for (JsonElement entry : entries) {
                record(distributor, entry.getAsJsonObject());
            }
            for (JsonElement entry : entries) {
                otps.remove(phone(str(entry.getAsJsonObject(), "farmerCno")), str(entry.getAsJsonObject(), "otp"));
            }
        }
        JsonObject result = message("message", reason == null ? "success" : "failure");
        result.addProperty("errorMessage", reason == null ? "" : reason);
        JsonObject out = new JsonObject();
        out.add("errordata", array(result));
        return out;
    }

    private String check(JsonObject distributor, JsonObject entry, Map<JsonObject, BigDecimal> fromStock, Map<String, BigDecimal> toFarmer) {
        JsonObject stock = find("stock", "contractAddress", str(entry, "do_contractaddress"));
        JsonObject farmer = find("farmers", "aadhar_no", str(entry, "farmerAadhar"));
        BigDecimal quantity = decimal(str(entry, "quantity"));
        if (olderThanMinimum(str(entry, "apk_version"))) {
            return UPGRADE;
        } else if (stock == null || !str(stock, "distributorId").equals(str(distributor, "id"))) {
            return "Seed lot not found in your stock";
        } else if (farmer == null) {
            return "Farmer is not registered";
        } else if (!str(entry, "otp").isEmpty() && !str(entry, "otp").equals(otps.get(phone(str(entry, "farmerCno"))))) {
            return "Invalid OTP";
        } else if (str(entry, "otp").isEmpty() && (str(entry, "Aadhar").isEmpty() || !str(entry, "Aadhar").equals(str(farmer, "aadhar_no")))) {
            return "Aadhaar number does not match";
        } else if (quantity.signum() <= 0) {
            return "Enter a valid quantity";
        }
        if (decimal(str(stock, "quantity")).compareTo(fromStock.merge(stock, quantity, BigDecimal::add)) < 0) {
            return "Only " + str(stock, "quantity") + " " + str(stock, "uomname") + " of " + str(stock, "lotId") + " in stock";
        }
        String seedSeason = str(stock, "cropID") + "/" + str(stock, "season") + "/" + str(stock, "year");
        BigDecimal left = remaining(str(farmer, "aadhar_no"), str(stock, "cropID"), str(stock, "season"), str(stock, "year"));
        if (left.compareTo(toFarmer.merge(seedSeason, quantity, BigDecimal::add)) < 0) {
            return "The farmer can get only " + text(left) + " " + str(stock, "uomname") + " more of " + str(stock, "SeedName") + " this season";
        }
        return null;
    }

    private void record(JsonObject distributor, JsonObject entry) {
        JsonObject stock = find("stock", "contractAddress", str(entry, "do_contractaddress"));
        JsonObject farmer = find("farmers", "aadhar_no", str(entry, "farmerAadhar"));
        BigDecimal quantity = decimal(str(entry, "quantity"));
        JsonObject d = pick(stock, "contractAddress", "supplyOrderId", "lotId", "dispatchId", "cropID", "SeedName", "verityID",
                "VarietyName", "Uom", "uomname", "distributionPointName", "season", "year");
        d.addProperty("id", ++lastDistributionId);
        d.addProperty("distributionId", str(entry, "distributionId"));
        d.addProperty("do_contractaddress", str(stock, "contractAddress"));
        d.addProperty("distributorId", str(distributor, "id"));
        d.addProperty("DistributorName", str(distributor, "name"));
        d.addProperty("farmerId", str(farmer, "aadhar_no"));
        d.addProperty("FarmerName", str(farmer, "name"));
        d.addProperty("farmerContactNumber", phone(str(entry, "farmerCno")));
        d.addProperty("quantity", text(quantity));
        d.addProperty("packets", text(quantity));
        if (stock.has("isSeedValid")) {
            d.add("is_seed_valid", stock.get("isSeedValid"));
        }
        d.addProperty("farmerAckStatus", false);
        d.addProperty("farmerFeedback", "");
        d.addProperty("seedImage", str(entry, "dwid"));
        for (String key : new String[]{"soilphpic", "soil_ph", "f_block", "gps"}) {
            d.addProperty(key, str(entry, key));
        }
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        String now = iso.format(new Date());
        d.addProperty("created_at", now);
        d.addProperty("updated_at", now);
        data.getAsJsonArray("distributions").add(d);
        stock.addProperty("quantity", text(decimal(str(stock, "quantity")).subtract(quantity)));
    }

    private JsonObject feedback(JsonObject in) {
        JsonObject distribution = find("distributions", "id", str(in, "dwid"));
        if (distribution == null || !str(distribution, "farmerId").equals(str(in, "aadhar"))) {
            return message("errorMessage", "Distribution not found");
        }
        distribution.addProperty("farmerFeedback", str(in, "farmerFeedback"));
        distribution.addProperty("farmerAckStatus", true);
        JsonObject out = message("errorMessage", "");
        out.addProperty("message", "Thank you for your feedback");
        return out;
    }

    private static Reply ipfsAdd(List<Upload> uploads) {
        if (uploads.isEmpty()) {
            return Reply.json(400, message("error", "No file uploaded"));
        }
        try {
            StringBuilder hash = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(uploads.get(0).bytes)) {
                hash.append(String.format("%02x", b));
            }
            JsonObject out = message("hash", hash.toString());
            out.addProperty("name", uploads.get(0).name);
            out.addProperty("size", uploads.get(0).bytes.length);
            return Reply.json(200, out);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // Helpers

    private boolean olderThanMinimum(String version) {
        String[] have = version.split("\\.");
        String[] need = str(data, "minAppVersion").split("\\.");
        for (int i = 0; i < Math.max(have.length, need.length); i++) {
            int a = i < have.length && have[i].matches("\\d+") ? Integer.parseInt(have[i]) : 0;
            int b = i < need.length && need[i].matches("\\d+") ? Integer.parseInt(need[i]) : 0;
            if (a != b) {
                return a < b;
            }
        }
        return false;
    }

    /** The distributions whose key equals value, newest first. */
    private List<JsonObject> distributionsBy(String key, String value) {
        return all("distributions").stream().filter(d -> str(d, key).equals(value))
                .sorted(Comparator.comparing((JsonObject d) -> str(d, "created_at")).thenComparingInt(d -> d.get("id").getAsInt()).reversed())
                .collect(Collectors.toList());
    }

    /** The rows that "start,count" asks for, as {"errorMessage": "", "data": [...]}. */
    private static JsonObject page(List<JsonObject> rows, String offset) {
        String[] range = offset.split(",");
        int start = range[0].trim().matches("\\d+") ? Integer.parseInt(range[0].trim()) : 0;
        int count = range.length > 1 && range[1].trim().matches("\\d+") ? Integer.parseInt(range[1].trim()) : rows.size();
        JsonArray list = new JsonArray();
        rows.stream().skip(start).limit(count).forEach(row -> list.add(row.deepCopy()));
        return withData(list);
    }

    private List<JsonObject> stockOf(JsonObject user) {
        return all("stock").stream().filter(s -> str(s, "distributorId").equals(str(user, "id"))).collect(Collectors.toList());
    }

    private List<JsonObject> all(String key) {
        List<JsonObject> list = new ArrayList<>();
        data.getAsJsonArray(key).forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    private JsonObject find(String key, String field, String value) {
        return all(key).stream().filter(o -> str(o, field).equals(value)).findFirst().orElse(null);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject to = new JsonObject();
        for (String key : keys) {
            if (from.has(key)) {
                to.add(key, from.get(key).deepCopy());
            }
        }
        return to;
    }

    private static JsonObject message(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    private static JsonObject withData(JsonArray list) {
        JsonObject out = message("errorMessage", "");
        out.add("data", list);
        return out;
    }

    private static JsonArray array(JsonElement element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }

    /** Digits only, with the country code 91 put before a 10-digit number. */
    static String phone(String number) {
        String digits = number.replaceAll("\\D", "");
        return digits.length() == 10 ? "91" + digits : digits;
    }

    private static BigDecimal decimal(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String text(BigDecimal d) {
        return d.stripTrailingZeros().toPlainString();
    }

    private static JsonPrimitive number(BigDecimal d) {
        return new JsonPrimitive(new BigDecimal(text(d)));
    }
}
