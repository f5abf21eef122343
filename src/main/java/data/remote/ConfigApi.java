package data.remote;

import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * getAllConfig yields a single JsonObject record, while getEpisodes yields a list.
 */
public interface ConfigApi
{
    @GET("all_v2.0.json")
    Call<JsonObject> getAllConfig();
    @GET("ep.json")
    Call<List<JsonObject>> getEpisodes();
}
