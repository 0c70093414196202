package com.tg.base.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.tg.base.http.exception.EmptyDataException;
import com.tg.base.model.PageList;
import com.tg.base.http.exception.ParseException;


import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * An HTTP request built step by step and run on the io scheduler when its Observable is subscribed:
 * get(url).addQuery(..) or postForm(url).add(..), then asString, asClass (the body as JSON) or
 * asResponse (the data of a {"code": 0, "msg": .., "data": ..} body; another code fails with a
 * ParseException: its message is msg, its localized message the code) or asList (that data as a
 * list; a missing data fails with EmptyDataException) or asResponsePageList (that data as a
 * PageList). A post with addFile sends its fields and files as multipart/form-data.
 */
public class HttpRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();
    private static final Gson GSON = new Gson();

    private final String url;
    private final boolean form;
    private final Map<String, String> query = new LinkedHashMap<>();
    private final Map<String, String> fields = new LinkedHashMap<>();
    private final Map<String, File> files = new LinkedHashMap<>();

    private HttpRequest(String url, boolean form) {
        this.url = url;
        this.form = form;
    }

    public static HttpRequest get(String url) {
        return new HttpRequest(url, false);
    }

    public static HttpRequest postForm(String url) {
        return new HttpRequest(url, true);
    }

    /** A GET whose parameters go in the query (addQuery), as get. */
    public static HttpRequest create(String url) {
        return new HttpRequest(url, false);
    }

    /** A POST with a form body, as postForm. */
    public static HttpRequest post(String url) {
        return new HttpRequest(url, true);
    }

    public HttpRequest addQuery(String key, Object value) {
        query.put(key, String.valueOf(value));
        return this;
    }

    public HttpRequest add(String key, Object value) {
        fields.put(key, String.valueOf(value));
        return this;
    }

    /** Adds a file part (sent under its own name) to a post, which then goes as multipart/form-data. */
    public HttpRequest addFile(String key, File file) {
        files.put(key, file);
        return this;
    }

    /** Adds each entry as a form field, in the map's order. */
    public HttpRequest addAll(Map<String, ?> values) {
        for (Map.Entry<String, ?> e : values.entrySet()) {
            add(e.getKey(), e.getValue());
        }
        return this;
    }

    /** The request's address with its query added, for a page to load. */
    public String toUrl() {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> e : query.entrySet()) {
            urlBuilder.addQueryParameter(e.getKey(), e.getValue());
        }
        return urlBuilder.build().toString();
    }

    public Observable<String> asString() {
        return Observable.fromCallable(this::execute).subscribeOn(Schedulers.io());
    }

    public <T> Observable<T> asClass(Class<T> type) {
        return asString().map(body -> GSON.fromJson(body, type));
    }

    public <T> Observable<T> asResponse(Class<T> type) {
        return asString().map(body -> GSON.fromJson(data(body), type));
    }

    /** The data of the wrapped body as a page of T: {"list": [..], "totalPage": n, ..}. */
    @SuppressWarnings("unchecked")
    public <T> Observable<PageList<T>> asResponsePageList(Class<T> type) {
        return asString().map(body -> (PageList<T>) GSON.fromJson(data(body),
                TypeToken.getParameterized(PageList.class, type).getType()));
    }

    private static JsonElement data(String body) throws IOException {
        JsonObject response = JsonParser.parseString(body).getAsJsonObject();
        int code = response.has("code") ? response.get("code").getAsInt() : -1;
        if (code != 0) {
            JsonElement msg = response.get("msg");
            throw new ParseException(String.valueOf(code), msg != null && !msg.isJsonNull() ? msg.getAsString() : "code " + code);
        }
        JsonElement data = response.get("data");
        if (data == null || data.isJsonNull()) {
            throw new EmptyDataException();
        }
        return data;
    }

    /** The data of a wrapped response (as asResponse), a JSON array, as a list of type. */
    public <T> Observable<List<T>> asList(Class<T> type) {
        return asResponse(JsonArray.class).map(array -> {
            List<T> list = new ArrayList<>();
            for (JsonElement e : array) {
                list.add(GSON.fromJson(e, type));
            }
            return list;
        });
    }

    private String execute() throws IOException {
        Request.Builder request = new Request.Builder().url(toUrl());
        if (form && !files.isEmpty()) {
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : fields.entrySet()) {
                body.addFormDataPart(e.getKey(), e.getValue());
            }
            for (Map.Entry<String, File> e : files.entrySet()) {
                File file = e.getValue();
                body.addFormDataPart(e.getKey(), file.getName(),
                        RequestBody.create(file, MediaType.get("application/octet-stream")));
            }
            request.post(body.build());
        } else if (form) {
            FormBody.Builder body = new FormBody.Builder();
            for (Map.Entry<String, String> e : fields.entrySet()) {
                body.add(e.getKey(), e.getValue());
            }
            request.post(body.build());
        }
        try (Response response = CLIENT.newCall(request.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + url);
            }
            return response.body() != null ? response.body().string() : "";
        }
    }
}
