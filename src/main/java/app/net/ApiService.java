package app.net;

import g.b.g_2;

import java.util.List;

import app.model.ItemGroup;
import p.i0.f_2;

/**
 * Single request for all.json, resolved against NetClient's base URL.
 */
public interface ApiService {
    @f_2("all.json")
    g_2<List<ItemGroup>> fetchAll();
}
