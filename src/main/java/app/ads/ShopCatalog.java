/*
 * Lazily created singleton holding the shop catalog. The constructor parses a fixed JSON list into
 * shopItems, getProductIds supplies the ids to query from billing, and findProductDetails looks
 * fetched details up by id. productDetails is never set in this class, so lookups return null
 * until outside code assigns it.
 */
package app.ads;

import color.fun.coloring.play.item.ShopItem;

import com.alibaba.fastjson.JSON;
import com.android.billingclient.api.ProductDetails;

import java.util.ArrayList;
import java.util.List;

public class ShopCatalog {
    public List<ShopItem> shopItems = new ArrayList<>();
    public List<ShopItem> gemItems = new ArrayList<>();
    public List<ShopItem> goldItems = new ArrayList<>();
    public static ShopCatalog instance;
    public List<ProductDetails> productDetails;

    /**
     * beginner_pack and limit_ads_remove are each added twice, so the returned list holds 16
     * entries for 14 distinct ids.
     */
    public static List<String> getProductIds() {
        List<String> skuList = new ArrayList<>();
        skuList.add("premium");
        skuList.add("beginner_pack");
        skuList.add("limit_ads_remove");
        skuList.add("beginner_pack");
        skuList.add("hints_pack1");
        skuList.add("hints_pack2");
        skuList.add("hints_pack3");
        skuList.add("hints_pack4");
        skuList.add("hints_pack5");
        skuList.add("gem_pack1");
        skuList.add("gem_pack2");
        skuList.add("gem_pack3");
        skuList.add("gem_pack4");
        skuList.add("gem_pack5");
        skuList.add("limit_gem_pack");
        skuList.add("limit_ads_remove");
        return skuList;
    }

    public ShopCatalog() {
        // Six entries: one ad item of type 2, then five hints packs of type 1 whose asset quantity
        // rises from 10 to 420; every pack but the first has a discount field.
        final String text = "[{\"type\":2,\"sku\":\"ad\",\"asset\":{\"type\":1,\"quantity\":1}},{\"type\":1,\"sku\":\"hints_pack1\",\"asset\":{\"type\":1,\"quantity\":10}},{\"type\":1,\"sku\":\"hints_pack2\",\"discount\":20,\"asset\":{\"type\":1,\"quantity\":25}},{\"type\":1,\"sku\":\"hints_pack3\",\"discount\":33,\"asset\":{\"type\":1,\"quantity\":60}},{\"type\":1,\"sku\":\"hints_pack4\",\"discount\":66,\"asset\":{\"type\":1,\"quantity\":180}},{\"type\":1,\"sku\":\"hints_pack5\",\"discount\":76,\"asset\":{\"type\":1,\"quantity\":420}}]";
        final List<ShopItem> list = JSON.parseArray(text, ShopItem.class);
        this.shopItems.clear();
        // shopItems now refers to the list fastjson returned, replacing the initial one.
        this.shopItems = list;
    }

    public static ShopCatalog getInstance() {
        if (instance == null) {
            instance = new ShopCatalog();
        }
        return instance;
    }

    public ProductDetails findProductDetails(final String sku) {
        if (productDetails == null) return null;
        for (ProductDetails skuDetails : productDetails) {
            // The match is exact and case-sensitive, and the first hit wins. A null sku throws
            // NullPointerException once details are present.
            if (sku.equals(skuDetails.getProductId())) {
                return skuDetails;
            }
        }
        return null;
    }

}
