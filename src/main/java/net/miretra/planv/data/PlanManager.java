/*
 * Routes every plan read and write through a PlanDao that is opened per call and closed in
 * finally. Each method that changes plans refreshes all widgets through WidgetConfigStore after
 * the DAO call, so widgets reflect the new data; reads skip the refresh. Exceptions are logged and
 * turned into a sentinel result: 0, -1, false or null depending on the method.
 */
package net.miretra.planv.data;

import android.content.Context;
import android.util.Log;

import net.miretra.planv.database.PlanDao;
import net.miretra.planv.entity.Plan;
import net.miretra.planv.entity.Plans;

/**
 * 일정 데이터 관리
 */
public class PlanManager {
    private static final String logTag = PlanManager.class.getSimpleName();

    /**
     * Returns the DAO's delete count, or 0 if opening or deleting throws. If only the widget
     * refresh throws, the count is already set and is still returned.
     */
    public static int deletePlan(Context context, int seq) {
        PlanDao planDao = null;
        int rtnTot = 0;
        try {
            planDao = openDb(context);
            rtnTot = planDao.deleteBySeq(seq);
            // Runs only after the delete succeeded, so a failed delete leaves widgets untouched.
            WidgetConfigStore.refreshAllWidgetsByPlanSeq(context);
        } catch (Exception e) {
            Log.e(logTag, e.toString());
        } finally {
            if (planDao != null) {
                planDao.close();
            }
        }

        return rtnTot;
    }

    /**
     * -1 means the update threw. Otherwise the DAO's result is passed through, with oldTitle handed
     * over alongside the plan.
     */
    public static int updatePlan(Context context, String oldTitle, Plan plan) {
        PlanDao planDao = null;
        // Starts at -1 so a failure before the DAO call returns that value.
        int rtnTot = -1;
        try {
            planDao = openDb(context);
            rtnTot = planDao.updatePlan(oldTitle, plan);
            WidgetConfigStore.refreshAllWidgetsByPlanSeq(context);
        } catch (Exception e) {
            Log.e(logTag, e.toString());
        } finally {
            if (planDao != null) {
                planDao.close();
            }
        }

        return rtnTot;
    }

    /**
     * Returns the sequence reported by insertPlan, or -1 on failure.
     */
    public static int insertPlan(Context context, Plan plan) {
        PlanDao planDao = null;
        int addSeq = -1;
        try {
            planDao = openDb(context);
            addSeq = planDao.insertPlan(plan);
            WidgetConfigStore.refreshAllWidgetsByPlanSeq(context);
        } catch (Exception e) {
            Log.e(logTag, e.toString());
        } finally {
            if (planDao != null) {
                planDao.close();
            }
        }

        return addSeq;
    }

    /**
     * Hands the whole Plans collection to replaceAllPlans and returns its count, or 0 on failure.
     */
    public static int insertPlans(Context context, Plans plans) {
        PlanDao planDao = null;
        int savedTot = 0;
        try {
            planDao = openDb(context);
            savedTot = planDao.replaceAllPlans(plans);
            WidgetConfigStore.refreshAllWidgetsByPlanSeq(context);
        } catch (Exception e) {
            Log.e(logTag, e.toString());
        } finally {
            if (planDao != null) {
                planDao.close();
            }
        }

        return savedTot;
    }

    /**
     * Returns null if the database cannot be opened or read.
     */
    public static Plans loadPlans(Context context) {
        Plans plans = null;
        PlanDao planDao = null;
        try {
            planDao = openDb(context);
            plans = planDao.getPlans();
        } catch (Exception e) {
            Log.e(logTag, e.toString());
        } finally {
            if (planDao != null) {
                planDao.close();
            }
        }

        return plans;
    }

    /**
     * Each call builds and opens a new DAO; callers own it and must close it.
     */
    private static PlanDao openDb(Context context) {
        return new PlanDao(context).open();
    }

    /**
     * Returns null both when the DAO finds nothing and when an exception was logged.
     */
    public static Plan loadPlan(Context context, int seq) {
        Plan plan = null;
        PlanDao planDao = null;
        try {
            planDao = openDb(context);
            plan = planDao.getPlan(seq);
        } catch (Exception e) {
            Log.e(logTag, e.toString());
        } finally {
            if (planDao != null) {
                planDao.close();
            }
        }

        return plan;
    }

    /**
     * Passes plans to updateOrders; false covers both a DAO-reported failure and an exception.
     */
    public static boolean updatePlans(Context context, Plans plans) {
        PlanDao planDao = null;
        boolean updateTot = false;
        try {
            planDao = openDb(context);
            updateTot = planDao.updateOrders(plans);
            WidgetConfigStore.refreshAllWidgetsByPlanSeq(context);
        } catch (Exception e) {
            Log.e(logTag, e.toString());
        } finally {
            if (planDao != null) {
                planDao.close();
            }
        }

        return updateTot;
    }

}
