/*
 * Declares a Retrofit GET request to ipad/default.aspx. Each argument is sent as a query
 * parameter, and the body comes back as a String, so the Retrofit instance needs a converter that
 * produces String.
 */
package cc.jalnotra.hncz.activity.retrofit;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ResponseInfoApi {

    //里面的参数为API的接口地址 不要写主域名
    @GET("ipad/default.aspx")
    //返回值为 Call<自定义> 不要Call<ResponseBody>
    Call<String> getCommentbackInfo(@Query("method") String method, @Query("userId") String userId, @Query("parentId") String parentId
            , @Query("tcid") String tcid, @Query("content") String content, @Query("type") String type);
}
