/*
 * Retrofit endpoint that emits the item group list parsed from all.json.
 */
package app.net;

import io.reactivex.Observable;

import java.util.List;

import app.model.ItemGroup;
import retrofit2.http.GET;

public interface ApiService {
    @GET("all.json")
    Observable<List<ItemGroup>> fetchAll();
}
