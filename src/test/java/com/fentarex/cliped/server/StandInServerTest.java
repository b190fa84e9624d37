package com.fentarex.cliped.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.utils.RsaCipherUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The wire format end to end: fields encrypted as ApiRequestInterceptor does, replies read as GsonResponseBodyConverter does. */
@RunWith(RobolectricTestRunner.class)
public class StandInServerTest {
    private final StandInServer server = new StandInServer();
    private final OkHttpClient client = new OkHttpClient();

    @Before
    public void start() throws Exception {
        server.start();
        RsaCipherUtils.publicKeySecond = server.publicKey();
    }

    @After
    public void stop() {
        server.stop();
    }

    private BaseResponse<Map<String, Object>> post(String path, String userKey, String... fields) throws Exception {
        Map<String, String> form = new LinkedHashMap<>();
        for (int i = 0; i < fields.length; i += 2) {
            form.put(fields[i], fields[i + 1]);
        }
        String body = RsaCipherUtils.encryptWithPublicKey(new Gson().toJson(form), RsaCipherUtils.publicKeySecond);
        Request.Builder request = new Request.Builder().url(server.apiUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), body));
        if (userKey != null) {
            request.header("userKey", userKey);
        }
        String reply = client.newCall(request.build()).execute().body().string();
        String json = RsaCipherUtils.decryptWithPublicKey(reply, RsaCipherUtils.publicKeySecond);
        return new Gson().fromJson(json, new TypeToken<BaseResponse<Map<String, Object>>>() {
        }.getType());
    }

    @Test
    public void phoneLoginThenUserInfoThenSignedInElsewhere() throws Exception {
        assertTrue(post("login/sendCode", null, "phone", "13800000000").success());
        BaseResponse<Map<String, Object>> wrong = post("login/phone", null, "phone", "13800000000", "code", "x");
        assertEquals(1, wrong.getCode());
        assertEquals("验证码错误", wrong.getMsg());

        String code = server.lastCode("13800000000");
        String userKey = (String) post("login/phone", null, "phone", "13800000000", "code", code, "channelName", "test").getData().get("userKey");
        BaseResponse<Map<String, Object>> info = post("user/info2", userKey, "userKey", userKey);
        assertEquals(0, info.getCode());
        assertEquals(userKey, ((Map<?, ?>) info.getData().get("base")).get("userKey"));

        assertEquals("需要vip", post("business/playAuth", userKey, "businessId", "2", "videoId", "2-1", "index", "0").getMsg());
        server.signInElsewhere(userKey);
        assertEquals(StandInServer.CODE_SIGNED_IN_ELSEWHERE, post("user/info2", userKey, "userKey", userKey).getCode());
    }
}
