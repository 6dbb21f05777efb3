// Stand-in for the router library's route table initializer: the app fills link -> Activity.
package cn.campusapp.router.router;

import android.app.Activity;

import java.util.Map;

public interface IActivityRouteTableInitializer {
    void initRouterTable(Map<String, Class<? extends Activity>> routerTable);
}
