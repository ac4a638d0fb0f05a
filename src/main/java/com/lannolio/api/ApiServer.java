/*
 * Maps each server operation onto one call to HttpClient. Every public method is static, returns
 * void, builds a relative path, attaches its arguments in one of three ways, and hands over the
 * caller's AsyncHttpResponseHandler, so results arrive through that handler and not as return
 * values. The three ways are RequestParams form fields, values appended to the path or query
 * string (Uri.encode for free text), and raw file bytes in upload, which the five upload wrappers
 * call with a fixed action path. No state is kept, so methods can be called in any order; only
 * upload reads local data and catches exceptions itself.
 */
package com.lannolio.api;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.lannolio.util.StringUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Date;

import org.apache.http.entity.ByteArrayEntity;

public class ApiServer {

    /**
     * The path has no api/ prefix, unlike every other request here, and is fetched with GET and no
     * parameters.
     */
    public static void checkUpdate(AsyncHttpResponseHandler responseHandler) {
        HttpClient.get("upgrade.xml", responseHandler);
    }

    public static void getMyCompany(AsyncHttpResponseHandler responseHandler) {
        String url = "api/account/company";
        HttpClient.get(url, responseHandler);
    }

    /**
     * Credentials go as form fields, not in the URL; the push key is sent under the lowercase key
     * pushkey here but as Pushkey in register, and keys reach the server exactly as spelled.
     */
    public static void signIn(String userName, String passWord, int loginType, String pushkey, AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        params.put("userName", userName);
        params.put("password", passWord);
        params.put("loginType", loginType);
        params.put("pushkey", pushkey);
        String url = "api/account/signIn";
        HttpClient.post(url, params, responseHandler);
    }

    /**
     * As an example, Uri.encode turns a password such as a&b=c into a%26b%3Dc, so the value can
     * neither end the pwd parameter early nor add a second parameter.
     */
    public static void setPassword(String pwd, AsyncHttpResponseHandler responseHandler) {
        // The password is put into the query string here rather than into RequestParams, encoded.
        String url = "api/account/setpassword?pwd=" + Uri.encode(pwd);
        HttpClient.post(url, responseHandler);
    }


    /**
     * Both the verification code and the new password go as form fields; nothing here checks
     * either for empty text before sending.
     */
    public static void changePassword(String newPwd, String code, AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        params.put("code", code);
        params.put("newPassword", newPwd);
        String url = "api/account/changepassword";
        HttpClient.post(url, params, responseHandler);
    }


    /**
     * 注册
     *
     * @param mobile            联系手机号
     * @param code              验证码
     * @param Pushkey           推送号
     * @param responseHandler
     */
    public static void register(String mobile, String code, String Pushkey, AsyncHttpResponseHandler responseHandler) {
        // Registration sends only mobile, code and Pushkey; no password is part of this request,
        // and setting one is the separate setPassword call.
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("Pushkey", Pushkey);
        String url = "api/account/register";
        HttpClient.post(url, params, responseHandler);
    }

    /**
     * No account identifier is part of this request; like signOut, authDetail, myAddress and
     * mySetup it is a bare GET on a fixed path.
     */
    public static void myInfo(AsyncHttpResponseHandler responseHandler) {
        String url = "api/account/myinfo";
        HttpClient.get(url, responseHandler);
    }

    public static void signOut(AsyncHttpResponseHandler responseHandler) {
        String url = "api/account/signout";
        HttpClient.get(url, responseHandler);
    }


    /**
     * The name is percent-encoded into one query value, so a name such as A & B is sent as
     * A%20%26%20B and its ampersand cannot start a new parameter.
     */
    public static void changeName(String name, AsyncHttpResponseHandler responseHandler) {
        String url = "api/account/changename?name=" + Uri.encode(name);
        HttpClient.post(url, responseHandler);
    }

    /**
     * Each value is encoded on its own and the two are joined by a literal &; an address such as
     * a+b@c is sent as a%2Bb%40c, keeping its plus sign as %2B.
     */
    public static void changeMail(String email, String code, AsyncHttpResponseHandler responseHandler) {
        String url = "api/account/changemail?email=" + Uri.encode(email) + "&code=" + Uri.encode(code);
        HttpClient.post(url, responseHandler);
    }

    /**
     * Unlike changeMail, the new number and its code travel as form fields rather than in the
     * query string.
     */
    public static void changeMobile(String newMobile, String code, AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        params.put("newMobile", newMobile);
        params.put("code", code);
        String url = "api/account/changemobile";
        HttpClient.post(url, params, responseHandler);
    }


    /**
     * Both idno and email are encoded into the query string, so no RequestParams are built for
     * this call.
     */
    public static void changeMobileByEmail(String idno, String email, AsyncHttpResponseHandler responseHandler) {
        String url = "api/account/changMobileByEmail?idno=" + Uri.encode(idno) + "&email=" + Uri.encode(email);
        HttpClient.post(url, responseHandler);
    }


    /**
     * Follows the same encoded single-value query pattern as changeName.
     */
    public static void changeCompany(String company, AsyncHttpResponseHandler responseHandler) {
        String url = "api/account/changecompany?company=" + Uri.encode(company);
        HttpClient.post(url, responseHandler);
    }


    /**
     * The feedback text goes as a form field, so its length is not bound up with the URL as in the
     * query-string methods.
     */
    public static void createFeedback(String content, AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        params.put("content", content);
        String url = "api/common/createfeedback";
        HttpClient.post(url, params, responseHandler);
    }

    /**
     * Paging keys are the capitalised Page and PageSize; every paged call in this class uses these
     * same two keys, and this read is sent as a POST.
     */
    public static void getMyfeedback(int Page, int pageSize, AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        params.put("Page", Page);
        params.put("PageSize", pageSize);
        String url = "api/common/myfeedback";
        HttpClient.post(url, params, responseHandler);
    }

    /**
     * Only two strings are sent, not image data; in this class image bytes travel only through
     * upload.
     */
    public static void authSubmit(String idCardFront, String idCardBack, AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        params.put("idCardBack", idCardBack);
        params.put("idCardFront", idCardFront);
        String url = "api/account/authsubmit";
        HttpClient.post(url, params, responseHandler);
    }

    public static void authDetail(AsyncHttpResponseHandler responseHandler) {
        String url = "api/account/authdetail";
        HttpClient.get(url, responseHandler);
    }

    /**
     * province, city and county are ints and isDefault a boolean, all sent as form fields
     * alongside the text fields.
     */
    public static void ceateAddr(String name, String mobile, String post, boolean isDefault, int province, int city, int county, String address, AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        params.put("name", name);
        params.put("mobile", mobile);
        params.put("post", post);
        params.put("isDefault", isDefault);
        params.put("province", province);
        params.put("city", city);
        params.put("county", county);
        params.put("address", address);
        String url = "api/account/createaddr";
        HttpClient.post(url, params, responseHandler);
    }

    /**
     * Matches ceateAddr field for field apart from the leading id, so a field added to one request
     * usually has to be added to the other.
     */
    public static void updateAddr(int id, String name, String mobile, String post, boolean isDefault, int province, int city, int county, String address, AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("name", name);
        params.put("mobile", mobile);
        params.put("post", post);
        params.put("isDefault", isDefault);
        params.put("province", province);
        params.put("city", city);
        params.put("county", county);
        params.put("address", address);
        String url = "api/account/updateaddr";
        HttpClient.post(url, params, responseHandler);
    }

    /**
     * The id is a path segment, not a query value: id 42 requests api/account/addrdetail/42.
     */
    public static void addrDetail(int id, AsyncHttpResponseHandler responseHandler) {
        String url = "api/account/addrdetail/" + id;
        HttpClient.get(url, responseHandler);
    }

    /**
     * Joins the ids with commas into one query value: {3, 7, 12} gives
     * api/account/deleteaddr?ids=3,7,12, an empty array gives api/account/deleteaddr?ids= with
     * nothing after it, and a null array throws NullPointerException at ids.length.
     */
    public static void deleteAddr(int[] ids, AsyncHttpResponseHandler responseHandler) {
        String url = "api/account/deleteaddr?ids=";
        Log.i("---->", url);
        String temp = "";
        for (int i = 0; i < ids.length; i++) {
            // temp is empty only before the first id is appended, because the text of an int is
            // never empty, so commas land between ids and never before the first.
            if (!StringUtils.isEmpty(temp)) {
                temp += ",";
            }
            temp += ids[i];
        }
        // The ids are plain ints, so the joined text needs no encoding and is appended to the
        // prefix directly.
        HttpClient.post(url + temp, responseHandler);
    }


    /**
     * Takes the id as a query parameter, whereas addrDetail puts it in the path.
     */
    public static void setDefAddr(int id, AsyncHttpResponseHandler responseHandler) {
        String url = "api/account/setDefault?id=" + id;
        HttpClient.post(url, responseHandler);
    }

    public static void myAddress(AsyncHttpResponseHandler responseHandler) {
        String url = "api/account/myaddress";
        HttpClient.get(url, responseHandler);
    }

    /**
     * Same Page and PageSize form fields as getMyfeedback, posted to the message list path.
     */
    public static void msgPageList(int Page, int pageSize, AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        params.put("Page", Page);
        params.put("PageSize", pageSize);
        String url = "api/account/msgpagelist";
        HttpClient.post(url, params, responseHandler);
    }


    /**
     * Same comma join as deleteAddr: {5} gives api/account/deletemsg?ids=5 and {5, 9} gives
     * api/account/deletemsg?ids=5,9.
     */
    public static void deleteMsg(int[] int32s, AsyncHttpResponseHandler responseHandler) {
        String url = "api/account/deletemsg?ids=";
        String temp = "";
        for (int i = 0; i < int32s.length; i++) {
            if (!StringUtils.isEmpty(temp)) {
                temp += ",";
            }
            temp += int32s[i];
        }
        HttpClient.post(url + temp, responseHandler);
    }

    /**
     * Like addrDetail, the message id is appended as a path segment.
     */
    public static void getMsg(int id, AsyncHttpResponseHandler responseHandler) {
        String url = "api/account/getmsg/" + id;
        HttpClient.get(url, responseHandler);
    }

    /**
     * Posts the ids to hasreadmsg using the same comma join as deleteMsg, and logs the complete
     * URL, ids included, at info level under the tag ---->.
     */
    public static void hasMsg(int[] temp, AsyncHttpResponseHandler responseHandler) {
        String url = "api/account/hasreadmsg?ids=";
        String temp1 = "";
        for (int i = 0; i < temp.length; i++) {
            if (!StringUtils.isEmpty(temp1)) {
                temp1 += ",";
            }
            temp1 += temp[i];
        }
        url = url + temp1;
        Log.i("---->", url);
        HttpClient.post(url, responseHandler);
    }

    /**
     * Sends no value at all, so the request itself carries no on or off flag for the setting.
     */
    public static void changeReceiveMsg(AsyncHttpResponseHandler responseHandler) {
        String url = "api/account/changereceivemsg";
        HttpClient.post(url, responseHandler);
    }

    public static void mySetup(AsyncHttpResponseHandler responseHandler) {
        String url = "api/account/mysetup";
        HttpClient.get(url, responseHandler);
    }

    public static void submitCooperate(String cooperateItem, String mobile, AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        params.put("cooperateItem", cooperateItem);
        params.put("mobile", mobile);
        String url = "api/common/submitcooperate";
        HttpClient.post(url, params, responseHandler);
    }

    /**
     * The argument named proid is sent under the query key prodid.
     */
    public static void subScribe(int proid, AsyncHttpResponseHandler responseHandler) {
        String url = "api/favorite/subscribe?prodid=" + proid;
        HttpClient.post(url, responseHandler);
    }

    public static void getFavoriteList(int Page, int pageSize, AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        params.put("Page", Page);
        params.put("PageSize", pageSize);
        String url = "api/favorite/pordList";
        HttpClient.post(url, params, responseHandler);
    }

    /**
     * addFavorite and delFavorite differ only in their path; both put the product id in the prodid
     * query value.
     */
    public static void addFavorite(int prodid, AsyncHttpResponseHandler responseHandler) {
        String url = "api/favorite/create?prodid=" + prodid;
        HttpClient.post(url, responseHandler);

    }

    public static void delFavorite(int prodid, AsyncHttpResponseHandler responseHandler) {
        String url = "api/favorite/delete?prodid=" + prodid;
        HttpClient.post(url, responseHandler);
    }

    /**
     * The two Date values are handed to RequestParams as Date objects, so their text form on the
     * wire is left to that library.
     */
    public static void getFavoritePordList(int Page, int pageSize, int placeId, int categoryId, Date FavStartTime, Date FavEndTime, double minPrice, double maxPrice, int orderTime, int other, AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        params.put("Page", Page);
        params.put("PageSize", pageSize);
        params.put("placeId", placeId);
        params.put("categoryId", categoryId);
        params.put("FavStartTime", FavStartTime);
        params.put("FavEndTime", FavEndTime);
        params.put("minPrice", minPrice);
        params.put("maxPrice", maxPrice);
        params.put("orderTime", orderTime);
        params.put("other", other);
        String url = "api/favorite/pordlist";
        HttpClient.post(url, params, responseHandler);
    }

    /**
     * A POST with neither parameters nor form fields.
     */
    public static void searchBoxData(AsyncHttpResponseHandler responseHandler) {
        String url = "api/home/SearchBoxData";
        HttpClient.post(url, responseHandler);
    }

    /**
     * Every filter is sent on each call, including name; no zero or empty value is skipped here,
     * so whatever defaults the caller passes for unused filters reach the server as given.
     */
    public static void getPordList(int Page, int pageSize, String name, int placeId, int categoryId, int woodId, double minPrice, double maxPrice, int orderTime, int other, AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        params.put("Page", Page);
        params.put("PageSize", pageSize);
        params.put("name", name);
        params.put("placeId", placeId);
        params.put("categoryId", categoryId);
        params.put("woodId", woodId);
        params.put("minPrice", minPrice);
        params.put("maxPrice", maxPrice);
        params.put("orderTime", orderTime);
        params.put("other", other);
        String url = "api/home/pordlist";
        HttpClient.post(url, params, responseHandler);
    }

    public static void getNewProduct(int Page, int pageSize, AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        params.put("Page", Page);
        params.put("PageSize", pageSize);
        String url = "api/home/newpordlist";
        HttpClient.post(url, params, responseHandler);
    }

    public static void getWoodlists(AsyncHttpResponseHandler responseHandler) {
        String url = "api/home/woodlists";
        HttpClient.get(url, responseHandler);
    }

    /**
     * Posts to the same api/home/pordlist path as getPordList, but with only paging and woodId,
     * leaving the other filter fields out of the request.
     */
    public static void getProductList(int Page, int pageSize, int woodId, AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        params.put("Page", Page);
        params.put("PageSize", pageSize);
        params.put("woodId", woodId);
        String url = "api/home/pordlist";
        HttpClient.post(url, params, responseHandler);
    }

    /**
     * Both values are concatenated into the query: id 8 with city X requests
     * api/home/pordetail?id=8&city=X.
     */
    public static void getProductDetail(int id, String city, AsyncHttpResponseHandler responseHandler) {
        String url = "api/home/pordetail?id=" + id + "&city=" + city;
        HttpClient.get(url, responseHandler);
    }

    public static void cancelOrder(int id, AsyncHttpResponseHandler responseHandler) {
        String url = "api/order/cancelorder?id=" + id;
        HttpClient.post(url, responseHandler);
    }

    /**
     * updatePay and updatePayByParty send the same no value by POST; their paths differ only in
     * letter case.
     */
    public static void updatePay(String orderNo, AsyncHttpResponseHandler responseHandler) {
        String url = "api/order/UpdatePayByParty?no=" + orderNo;
        HttpClient.post(url, responseHandler);
    }

    /**
     * The product id is sent under the key id next to addrId; as a GET, both values travel in the
     * URL.
     */
    public static void goOrder(int proid, int addrId, AsyncHttpResponseHandler responseHandler) {
        String url = "api/order/goorder?id=" + proid + "&addrId=" + addrId;
        HttpClient.get(url, responseHandler);
    }

    /**
     * Java names and form keys differ in places: the seedWay argument is sent as sendWay and
     * billingName as BillingName, so renaming a parameter does not change what the server
     * receives.
     */
    public static void createOrder(String Name, String Mobile, String Address, int ProductId,
                                   String Product, double LogisticPrice, int Num, int Stock, String Unit, int seedWay, boolean isBilling, int billingType, String billingName, AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        params.put("Name", Name);
        params.put("Mobile", Mobile);
        params.put("Address", Address);
        params.put("BillingName", billingName);
        params.put("ProductId", ProductId);
        params.put("Product", Product);
        params.put("sendWay", seedWay);
        params.put("isBilling", isBilling);
        params.put("billingType", billingType);

        params.put("Num", Num);
        params.put("Stock", Stock);
        params.put("Unit", Unit);
        params.put("LogisticPrice", LogisticPrice);
        String url = "api/order/create";
        HttpClient.post(url, params, responseHandler);
    }

    /**
     * State filters the list; myList posts to the same api/order/mylist path with a name field in
     * place of paging and state.
     */
    public static void myOrder(int Page, int pageSize, int state, AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        params.put("Page", Page);
        params.put("PageSize", pageSize);
        params.put("State", state);
        String url = "api/order/mylist";
        HttpClient.post(url, params, responseHandler);
    }

    public static void pendingPaylist(int Page, int pageSize, AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        params.put("Page", Page);
        params.put("PageSize", pageSize);
        String url = "api/order/pendingpaylist";
        HttpClient.post(url, params, responseHandler);
    }

    public static void getOrderDetail(int id, AsyncHttpResponseHandler responseHandler) {
        String url = "api/order/orderdetail?id=" + id;
        HttpClient.get(url, responseHandler);
    }

    /**
     * Sends only name, with no Page, PageSize or State fields.
     */
    public static void myList(String name, AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        params.put("name", name);
        String url = "api/order/mylist";
        HttpClient.post(url, params, responseHandler);
    }

    public static void searchKeyList(AsyncHttpResponseHandler responseHandler) {
        String url = "api/order/searchkeylist";
        HttpClient.get(url, responseHandler);
    }

    public static void getLogisticDetail(int orderId, AsyncHttpResponseHandler responseHandler) {
        String url = "api/order/logisticdetail?orderId=" + orderId;
        HttpClient.get(url, responseHandler);
    }

    /**
     * orderId is sent under the key id; payForm and payWay are passed through unchanged as ints.
     */
    public static void pay(int orderId, int payForm, int payWay, AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        params.put("id", orderId);
        params.put("payForm", payForm);
        params.put("payWay", payWay);
        String url = "api/order/orderpayway";
        HttpClient.post(url, params, responseHandler);
    }

    public static void getWXPrePay(int orderId, AsyncHttpResponseHandler responseHandler) {
        String url = "api/order/getwxprepay?id=" + orderId;
        HttpClient.get(url, responseHandler);
    }

    public static void updatePayByParty(String no, AsyncHttpResponseHandler responseHandler) {
        String url = "api/order/updatepaybyparty?no=" + no;
        HttpClient.post(url, responseHandler);
    }

    public static void confirmReceipt(int id, AsyncHttpResponseHandler responseHandler) {
        String url = "api/order/confirmreceipt?id=" + id;
        HttpClient.post(url, responseHandler);
    }

    /**
     * pic1 to pic3 are strings, not image contents; image bytes travel only through upload.
     */
    public static void createLose(int orderId, String explain, String pic1, String pic2, String pic3, AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        params.put("explain", explain);
        params.put("pic1", pic1);
        params.put("pic2", pic2);
        params.put("pic3", pic3);
        String url = "api/order/createlose";
        HttpClient.post(url, params, responseHandler);
    }

    /**
     * amount is a boxed Double rather than a double, so a null argument compiles; apart from that
     * field the request matches createLose.
     */
    public static void refundSubmit(int orderId, String explain, String pic1, String pic2, String pic3, Double amount, AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        params.put("explain", explain);
        params.put("pic1", pic1);
        params.put("pic2", pic2);
        params.put("pic3", pic3);
        params.put("amount", amount);
        String url = "api/order/refundsubmit";
        HttpClient.post(url, params, responseHandler);
    }


    /**
     * 上传身份证正面
     *
     * @param context
     */
    public static void uploadIdCardFront(Context context, String filePath,
                                         AsyncHttpResponseHandler asyncHttpResponseHandler) {
        // Each upload wrapper fixes only the action path, which keeps its trailing slash and has
        // no api/ prefix, and passes everything else to upload.
        String url = "file/uploadidcardfront/";
        upload(context, url, filePath, asyncHttpResponseHandler);
    }

    /**
     * 上传丢失货物凭证一
     *
     * @param context
     */
    public static void uploadLossPic1(Context context, String filePath,
                                      AsyncHttpResponseHandler asyncHttpResponseHandler) {
        String url = "file/uploadlosepic1/";
        upload(context, url, filePath, asyncHttpResponseHandler);
    }

    /**
     * 上传丢失货物凭证二
     *
     * @param context
     */
    public static void uploadLossPic2(Context context, String filePath,
                                      AsyncHttpResponseHandler asyncHttpResponseHandler) {
        String url = "file/uploadlosepic2/";
        upload(context, url, filePath, asyncHttpResponseHandler);
    }


    /**
     * 上传丢失货物凭证三
     *
     * @param context
     */
    public static void uploadLossPic3(Context context, String filePath,
                                      AsyncHttpResponseHandler asyncHttpResponseHandler) {
        String url = "file/uploadlosepic3/";
        upload(context, url, filePath, asyncHttpResponseHandler);
    }

    /**
     * 上传身份证反面
     *
     * @param context
     */
    public static void uploadIdCardBack(Context context, String filePath,
                                        AsyncHttpResponseHandler asyncHttpResponseHandler) {
        String url = "file/uploadidcardback/";
        upload(context, url, filePath, asyncHttpResponseHandler);
    }

    /**
     * Reads the whole local file into memory on the calling thread, then posts the bytes as one
     * application/octet-stream body. Unlike the other methods it passes context and a full URL,
     * built by formatting HttpClient.BASE_URL with actionURL, to HttpClient.post.
     */
    public static void upload(Context context, String actionURL, String filePath, AsyncHttpResponseHandler
            asyncHttpResponseHandler
    ) {
        try {
            File f = new File(filePath);
            InputStream in = new FileInputStream(f);
            // The buffer is sized from the length reported before reading, so a 2048-byte file
            // gets a 2048-byte array.
            byte[] b = new byte[(int) f.length()];
            try {
                // readFully either fills the whole buffer or throws EOFException when fewer bytes
                // arrive than f.length() reported, so a shorter read is never posted.
                new DataInputStream(in).readFully(b);
            } finally {
                // Closing in within finally releases the file handle whether or not the read
                // succeeds; the DataInputStream only wraps in, so closing in is enough.
                in.close();
            }
            // The entity holds just the bytes, with no file name or multipart boundary.
            ByteArrayEntity entity = new ByteArrayEntity(b);
            HttpClient.post(context, String.format(HttpClient.BASE_URL, actionURL), entity, "application/octet-stream", asyncHttpResponseHandler);
        } catch (Exception e) {
            // Every failure ends here, from FileNotFoundException for a missing path to an
            // exception thrown by post: the trace is printed and a long Toast is shown. For read
            // errors the handler was never passed on, so the caller gets no callback through it.
            // Toast.makeText needs a thread with a Looper, so upload should run on the UI thread.
            e.printStackTrace();
            Toast.makeText(context, "上传文件时出现异常", Toast.LENGTH_LONG).show();
        }
    }

    public static void help(int id, AsyncHttpResponseHandler responseHandler) {
        String url = "api/common/help?id=" + id;
        HttpClient.get(url, responseHandler);
    }

    /**
     * 发送验证码
     *
     * @param mobile
     * @param responseHandler
     */
    public static void sendSM(String mobile, AsyncHttpResponseHandler responseHandler) {
        // The number goes in the query followed by an empty content value, so the URL always ends
        // in &content=.
        String url = "api/common/sendsm?mobile=" + mobile + "&content=";
        HttpClient.post(url, responseHandler);
    }

    /**
     * 发送验证码
     *
     * @param responseHandler
     */
    public static void sendSM(AsyncHttpResponseHandler responseHandler) {
        // This overload sends no phone number and uses GET on a different path from the overload
        // above.
        String url = "api/common/getcodebyhaslogined";
        HttpClient.get(url, responseHandler);
    }


    /**
     * From here to the end, every call is a parameterless GET that differs only in its fixed path
     * under api/common or api/home.
     */
    public static void getPayway(AsyncHttpResponseHandler responseHandler) {
        String url = "api/common/payway";
        HttpClient.get(url, responseHandler);
    }


    public static void authGood(AsyncHttpResponseHandler responseHandler) {
        String url = "api/common/authgood";
        HttpClient.get(url, responseHandler);
    }

    public static void getAbout(AsyncHttpResponseHandler responseHandler) {
        String url = "api/common/about";
        HttpClient.get(url, responseHandler);
    }

    public static void getNewProd(AsyncHttpResponseHandler responseHandler) {
        String url = "api/common/newprod";
        HttpClient.get(url, responseHandler);
    }

    public static void getPromotionPord(AsyncHttpResponseHandler responseHandler) {
        String url = "api/home/promotionpord";
        HttpClient.get(url, responseHandler);
    }

    public static void getHotProd(AsyncHttpResponseHandler responseHandler) {
        String url = "api/home/hotprod";
        HttpClient.get(url, responseHandler);
    }

    public static void getWoodComment(AsyncHttpResponseHandler responseHandler) {
        String url = "api/home/woodcommend";
        HttpClient.get(url, responseHandler);
    }

    public static void getTurnList(AsyncHttpResponseHandler responseHandler) {
        String url = "api/common/turnLists";
        HttpClient.get(url, responseHandler);
    }

    public static void getStartorad(AsyncHttpResponseHandler responseHandler) {
        String url = "api/common/startorad";
        HttpClient.get(url, responseHandler);
    }

    public static void getInstaList(AsyncHttpResponseHandler responseHandler) {
        String url = "api/common/instaLists";
        HttpClient.get(url, responseHandler);
    }

    public static void getRegion(AsyncHttpResponseHandler responseHandler) {
        String url = "api/common/region";
        HttpClient.get(url, responseHandler);
    }

    public static void getKfTel(AsyncHttpResponseHandler responseHandler) {
        String url = "api/common/kftel";
        HttpClient.get(url, responseHandler);
    }

    public static void getCooperative(AsyncHttpResponseHandler responseHandler) {
        String url = "api/common/cooperative";
        HttpClient.get(url, responseHandler);
    }
}
