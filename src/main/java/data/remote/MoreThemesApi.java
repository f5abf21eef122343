package data.remote;

import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Each method carries one relative JSON path, and both yield lists of JsonObject.
 */
public interface MoreThemesApi
{
    @GET("themes/themes.json")
    Call<List<JsonObject>> getThemes();
    @GET("more.json")
    Call<List<JsonObject>> getMoreThemes();
}
