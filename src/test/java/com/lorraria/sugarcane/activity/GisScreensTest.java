/*
 * Covers the GIS land screens. They run from the manager menu through region levels down to a
 * team's parcels, then a parcel's map, its detail and the land totals. Region screens pass a level
 * string and region id to the next screen, and the test follows them from level 1 towns through
 * villages to teams. The map test reads the screen's private aMap field and walks its object graph
 * with reachable and collect to find the drawn polygons. That walk is bounded by depth and guarded
 * against cycles.
 */
package com.lorraria.sugarcane.activity;

import static com.lorraria.sugarcane.StandIn.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.interfaces.IPolygon;
import com.amap.api.maps2d.model.LatLng;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.activity.gis.GisManagerActivity;
import com.lorraria.sugarcane.activity.gis.GisRegionListActivity;
import com.lorraria.sugarcane.activity.gis.LandCountActivity;
import com.lorraria.sugarcane.activity.gis.LandDetailActivity;
import com.lorraria.sugarcane.activity.gis.LandListActivity;
import com.lorraria.sugarcane.activity.gis.LandMapActivity;
import com.lorraria.sugarcane.bean.GisLandBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** GIS land screens of a guitang leader (type 3). */
@RunWith(RobolectricTestRunner.class)
public class GisScreensTest {

    @Test
    public void managerOpensLandInfoForLeadersOnly() throws Exception {
        login("13802000000", 0);
        open(GisManagerActivity.class, null).clickLandInfo(null);
        // The first user is refused with a toast and no screen starts.
        assertEquals("抱歉，您没有此操作权限", toast());
        login("13802000003", 0);
        GisManagerActivity manager = open(GisManagerActivity.class, null);
        manager.clickLandInfo(null);
        Intent next = started(manager);
        assertEquals(GisRegionListActivity.class.getName(), next.getComponent().getClassName());
        // The top region list starts at level "1" as a string extra.
        assertEquals("1", next.getStringExtra("level"));
        manager.clickCountLand(null);
        assertEquals(LandCountActivity.class.getName(), started(manager).getComponent().getClassName());
    }

    @Test
    public void regionListGoesFromTownToVillage() throws Exception {
        login("13802000003", 0);
        GisRegionListActivity towns = open(GisRegionListActivity.class,
                new Intent().putExtra("regionId", "").putExtra("level", "1"));
        ListView list = list(towns, R.id.listview_bj);
        waitRows(list, 2);
        assertTrue(texts(row(list, 1)).contains("凤山县/长洲乡"));
        tap(list, 0);
        Intent next = started(towns);
        assertEquals("2", next.getStringExtra("level"));
        // Tapping the first town starts level "2" with that town's id as the region.
        assertEquals("11", next.getStringExtra("regionId"));
        GisRegionListActivity villages = open(GisRegionListActivity.class, next);
        waitRows(list(villages, R.id.listview_bj), 2);
        // The back label shows the parent town's name.
        assertEquals("凤山镇", ((TextView) villages.findViewById(R.id.tvBack)).getText().toString());
        assertTrue(texts(row(list(villages, R.id.listview_bj), 0)).contains("凤山镇/大坡村"));
    }

    @Test
    public void teamOpensItsParcelsAndAParcelItsMap() throws Exception {
        login("13802000003", 0);
        GisRegionListActivity teams = open(GisRegionListActivity.class,
                new Intent().putExtra("regionId", "111").putExtra("level", "3").putExtra("regionName", "大坡村"));
        waitRows(list(teams, R.id.listview_bj), 2);
        tap(list(teams, R.id.listview_bj), 0);
        Intent next = started(teams);
        assertEquals(LandListActivity.class.getName(), next.getComponent().getClassName());
        // Tapping a team at level 3 starts the parcel list for the team's id, not another region
        // level.
        assertEquals("1111", next.getStringExtra("regionId"));

        LandListActivity lands = open(LandListActivity.class, next);
        ListView list = list(lands, R.id.listview_bj);
        waitRows(list, 2);
        assertTrue(texts(row(list, 0)).containsAll(java.util.Arrays.asList("DK-1111-001", "赵平", "已审核", "大坡岭")));
        row(list, 0).findViewById(R.id.btn_openMap).performClick();
        Intent map = started(lands);
        assertEquals(LandMapActivity.class.getName(), map.getComponent().getClassName());
        // The map intent carries the parcel's area as a double and its outline as a string.
        assertEquals(12.5, map.getDoubleExtra("area", 0), 0.001);
        assertTrue(map.getStringExtra("polygon").contains("coordinates"));
        click(lands.findViewById(R.id.tv_choice_xiang));
        assertTrue(rowTexts(list(dialog())).contains("长洲乡"));
        choose("长洲乡");
        click(lands.findViewById(R.id.tv_choice_cun));
        // After a township is chosen, the village picker lists villages of that township.
        assertTrue(rowTexts(list(dialog())).contains("长洲村"));
    }

    @Test
    public void mapDrawsTheParcelOutline() throws Exception {
        login("13802000003", 0);
        LandListActivity lands = open(LandListActivity.class, new Intent().putExtra("regionId", "1111"));
        ListView list = list(lands, R.id.listview_bj);
        waitRows(list, 2);
        // Header views count as positions, so the header count is added to reach the first parcel.
        GisLandBean parcel = (GisLandBean) list.getItemAtPosition(list.getHeaderViewsCount() + 0);
        // The map gets the same extras the parcel row builds from its bean.
        LandMapActivity map = open(LandMapActivity.class, new Intent()
                .putExtra("code", parcel.getCode()).putExtra("area", parcel.getGeoArea())
                .putExtra("centreX", parcel.getGeoCentreX()).putExtra("centreY", parcel.getGeoCentreY())
                .putExtra("polygon", parcel.getGeoPolygon()));
        java.lang.reflect.Field aMap = LandMapActivity.class.getDeclaredField("aMap");
        aMap.setAccessible(true);
        // A depth of 6 reaches polygons held a few fields and collections below the map object.
        List<IPolygon> drawn = reachable(aMap.get(map), IPolygon.class, 6);
        // Exactly one outline is drawn for one parcel.
        assertEquals(1, drawn.size());
        List<LatLng> points = drawn.get(0).getPoints();
        assertEquals(24.5455, points.get(0).latitude, 1e-5);
        // Points are checked within 1e-5 degrees: the first point's latitude and the second
        // point's longitude.
        assertEquals(107.0465, points.get(1).longitude, 1e-5);
    }

    @Test
    public void parcelDetailShowsTheParcelAndOpensItsMap() throws Exception {
        login("13802000003", 0);
        LandListActivity lands = open(LandListActivity.class, new Intent().putExtra("regionId", "1111"));
        ListView list = list(lands, R.id.listview_bj);
        waitRows(list, 2);
        GisLandBean parcel = (GisLandBean) list.getItemAtPosition(list.getHeaderViewsCount() + 1);
        // The detail screen receives the whole parcel bean as a serializable extra.
        LandDetailActivity detail = open(LandDetailActivity.class, new Intent().putExtra("landObj", parcel));
        assertEquals("DK-1111-002", ((TextView) detail.findViewById(R.id.tv_code)).getText().toString());
        assertEquals("草稿", ((TextView) detail.findViewById(R.id.tv_state)).getText().toString());
        detail.findViewById(R.id.btn_openMap).performClick();
        // Opening the map from the detail passes the parcel code on.
        assertEquals("DK-1111-002", started(detail).getStringExtra("code"));
    }

    @Test
    public void landCountShowsTheTotals() throws Exception {
        login("13802000003", 0);
        LandCountActivity count = open(LandCountActivity.class, null);
        // Totals arrive asynchronously, and the area label carries its unit.
        waitFor(() -> ((TextView) count.findViewById(R.id.tv_area)).getText().toString().equals("2230.5亩"));
        assertEquals("红壤", ((TextView) count.findViewById(R.id.tv_tr)).getText().toString());
    }

    /** Every object of a type reachable from root through fields and collections (a few levels deep). */
    private static <T> List<T> reachable(Object root, Class<T> type, int depth) {
        // Seen objects are keyed by identity, so distinct but equal objects are each visited and
        // cycles end.
        List<T> out = new ArrayList<>();
        collect(root, type, depth, out, new java.util.IdentityHashMap<>());
        return out;
    }

    private static <T> void collect(Object o, Class<T> type, int depth, List<T> out, java.util.Map<Object, Boolean> seen) {
        // A null field or an object already seen ends the branch, so shared or cyclic references
        // are walked once.
        if (o == null || seen.containsKey(o)) return;
        seen.put(o, true);
        // A matching object is collected and not searched further.
        if (type.isInstance(o)) {
            out.add(type.cast(o));
            return;
        }
        // At depth 0 nothing more is opened, so from depth 6 a polygon six links below the root is
        // still found.
        if (depth == 0) return;
        if (o instanceof Iterable) {
            // Each element of an Iterable counts one level deeper than the container.
            for (Object e : (Iterable<?>) o) collect(e, type, depth - 1, out, seen);
            return;
        }
        String n = o.getClass().getName();
        // Only classes from the map library and the app are opened by reflection, so JDK and
        // framework internals are not walked.
        if (!n.startsWith("com.amap") && !n.startsWith("com.lorraria")) return;
        // Fields are read up the superclass chain, stopping before Object.
        for (Class<?> c = o.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                // Primitive and static fields can hold no overlay of this map.
                if (f.getType().isPrimitive() || java.lang.reflect.Modifier.isStatic(f.getModifiers())) continue;
                try {
                    // setAccessible can throw for restricted fields; the catch skips such a field.
                    f.setAccessible(true);
                    collect(f.get(o), type, depth - 1, out, seen);
                } catch (Exception ignored) {
                    // a field that can't be read holds nothing of the map's overlays
                }
            }
        }
    }
}
