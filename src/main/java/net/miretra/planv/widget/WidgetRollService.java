/*
 * Runs from the widget's roll button and moves the widget's selection to the next plan marked for
 * display, wrapping to the first, then saves the configs and refreshes the widget before ending
 * itself.
 */
package net.miretra.planv.widget;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import net.miretra.planv.data.WidgetConfigStore;
import net.miretra.planv.entity.WidgetConfig;
import net.miretra.planv.entity.WidgetConfigs;

public class WidgetRollService extends Service {
    private Context appContext;
    private Intent serviceIntent;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopService(serviceIntent);
    }

    @Override
    public void onStart (Intent intent, int startId){

        // A restart can deliver a null intent, and that case only stops the service.
        if (intent == null) {
            stopSelf();
            return ;
        }

        super.onStart(intent, startId);
        appContext = this;
        serviceIntent = intent;

        int appWidgetId;
        int rollPlanSeq;

        // Missing extras read as 0, so both values must be present and positive for a roll.
        appWidgetId = intent.getIntExtra("widgetId", 0);
        rollPlanSeq = intent.getIntExtra("planSeq", 0);
        if ((appWidgetId > 0) && (rollPlanSeq > 0)) {
            WidgetConfigs configs = WidgetConfigStore.loadConfigs(appContext, appWidgetId);
            // A roll needs at least two configs, and then at least two with showWidget equal to 1;
            // otherwise nothing changes.
            if ((configs != null) && (configs.size() > 1)){

                WidgetConfigs widgetPlans = new WidgetConfigs();
                for (WidgetConfig widgetConfig : configs) {
                    if (widgetConfig.showWidget == 1) {
                        widgetPlans.add(widgetConfig);
                    }
                }

                if (widgetPlans.size() > 1) {
                    int widgetPlanSize = widgetPlans.size();
                    for (int i = 0; i < widgetPlanSize; i++) {
                        if ( widgetPlans.get(i).planSeq == rollPlanSeq ){
                            // 다음 일정을 선택하고, 마지막이면 처음 일정으로 돌아간다
                            int newSelectedPlanSeq = widgetPlans.get(0).planSeq;
                            // Example: with three visible plans and the current one at index 2,
                            // the selection goes to index 0; at index 1 it goes to index 2.
                            if ( i < (widgetPlanSize - 1)) {
                                newSelectedPlanSeq =  widgetPlans.get(i + 1).planSeq;
                            }
                            // The new selection is saved before the store is asked to refresh this
                            // widget.
                            configs.setSelected(appWidgetId, newSelectedPlanSeq);
                            WidgetConfigStore.saveConfigs(appContext, appWidgetId, configs);
                            WidgetConfigStore.refreshWidgetMonthly(appContext, appWidgetId);
                            break;
                        }
                    }
                }
            }
        }

        // Calling onDestroy here runs stopService with the start intent, which ends the service
        // after one pass.
        onDestroy();
    }
}
