/*
 * Plain JUnit checks with a default Gson. Request models must serialise to the backend's
 * capitalised keys, and answer models must read the backend's keys into their getters.
 */
package app.auth.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.address.ResponseAddressModel;
import com.dordatro.mrt_app.ui.brivolio.model.ResponseSearchMemberDetail;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import org.junit.Test;

/** The member club's request bodies and answers keep the backend's JSON field names. */
public class MemberJsonTest {
    private final Gson gson = new Gson();

    @Test public void loginAndRegisterBodiesUseTheBackendKeys() {
        // toJsonTree gives a JsonObject, so each key can be checked by name.
        JsonObject verify = gson.toJsonTree(new VerifyModel("a@b.c", "pw", "tok")).getAsJsonObject();
        assertEquals("a@b.c", verify.get("Email").getAsString());
        assertEquals("pw", verify.get("Password").getAsString());
        assertEquals("tok", verify.get("Token").getAsString());

        // Default Gson leaves out null fields, so the nulls passed here add no keys, which the
        // Province check relies on.
        JsonObject register = gson.toJsonTree(new RegisterModel("a@b.c", "pw", "Mr", "Somchai", "Dee", "01/01/1990",
                "1234567890123", "0812345678", "E1", "1", "tok", null, null, null, null, null, null)).getAsJsonObject();
        assertEquals("1234567890123", register.get("IDCardNo").getAsString());
        assertEquals("Dee", register.get("LastName").getAsString());
        assertFalse("an address left out is not sent", register.has("Province"));
    }

    @Test public void memberAndAddressAnswersAreRead() {
        // Keys missing from the JSON keep the model's defaults; only the three given are checked.
        ResponseSearchMemberDetail member = gson.fromJson(
                "{\"Name\":\"Somchai\",\"IDCardNo\":\"123\",\"Province\":\"Bangkok\"}", ResponseSearchMemberDetail.class);
        assertEquals("Somchai", member.getName());
        assertEquals("123", member.getIdCardNo());
        assertEquals("Bangkok", member.getProvince());

        ResponseAddressModel provinces = gson.fromJson(
                "{\"IsSuccess\":true,\"data\":[{\"coderef\":\"10\",\"titledata\":\"Bangkok\"}]}", ResponseAddressModel.class);
        // The lower-case coderef and titledata keys reach the getCodeRef and getTitleData getters,
        // so key case differs from getter names.
        assertEquals("10", provinces.getData().get(0).getCodeRef());
        assertEquals("Bangkok", provinces.getData().get(0).getTitleData());
    }
}
