package net.miretra.planv.data;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.miretra.planv.database.CheckDao;
import net.miretra.planv.entity.CheckData;
import net.miretra.planv.entity.CheckDatas;
import net.miretra.planv.entity.CheckItem;
import net.miretra.planv.entity.DayCountData;
import net.miretra.planv.entity.MemoItem;

/**
 * 체크데이터 관련 데이터처리
 */
public class CheckDataManager {

	private static final String TAG = CheckDataManager.class.getSimpleName();

	/**
	 * 기본 데이터베이스 세션
	 * 
	 * @param context
	 * @return 세션
	 */
	private static CheckDao openSession(Context context) {
		CheckDao dao = new CheckDao(context, 0);
		return dao.open();
	}

	/**
	 * 플랜별 데이터베이스 세션
	 * 
	 * @param context
	 * @param planSeq
	 * @return 세션
	 */
	private static CheckDao openSession(Context context, int planSeq) {
		CheckDao dao = new CheckDao(context, planSeq);
		return dao.open();
	}

	/**
	 * 전체 데이터 가져옴
	 * 
	 * @param context
	 * @return 체크데이터 목록
	 */
	public static CheckDatas getAllCheckDatas(Context context) {
		CheckDatas data = null;
		CheckDao dao = null;
		try {
			dao = openSession(context);
			data = dao.getAllCheckData();
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		} finally {
			if (dao != null) {
				dao.close();
			}
		}
		return data;
	}

	/**
	 * 월별 일자별 갯수를 map으로 반환
	 * 
	 * @param context
	 * @param month
	 * @return 월별 일자별 갯수 map
	 */
	public static Map<String, DayCountData> getDayCountMap(Context context, String month) {
		Map<String, DayCountData> map = null;
		CheckDao dao = null;
		try {
			dao = openSession(context);
			map = dao.getDayCounts(month, -1);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		} finally {
			if (dao != null) {
				dao.close();
			}
		}
		return map;
	}
	
	/**
	 * planSeq 조건으로 월별 일자별 갯수를 map으로 반환
	 * 
	 * @param context
	 * @param month
	 * @param planSeq
	 * @return 월별 일자별 갯수 map
	 */
	public static Map<String, DayCountData> getDayCountMapLimit(Context context, String month, int planSeq) {
		Map<String, DayCountData> map = null;
		CheckDao dao = null;
		try {
			dao = openSession(context);
			map = dao.getDayCounts(month, planSeq);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		} finally {
			if (dao != null) {
				dao.close();
			}
		}
		return map;
	}

	/**
	 * 일정 체크데이터 로딩
	 * 
	 * @param context
	 * @param planSeq
	 * @param date
	 * @return 일정 체크데이터
	 */
	public static CheckData loadCheckData(Context context, int planSeq, String date) {
		CheckData data = new CheckData();
		CheckDao dao = null;
		try {
			dao = openSession(context, planSeq);
			data = dao.getCheckData(planSeq, date);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		} finally {
			if (dao != null) {
				dao.close();
			}
		}
		return data;
	}

	/**
	 * 체크데이터 저장
	 * 
	 * @param context
	 * @param data
	 * @return 저장결과
	 */
	public static boolean saveCheckData(Context context, CheckData data) {
		boolean save = false;
		CheckDao dao = null;
		try {
			dao = openSession(context, data.planSeq);
			save = dao.saveCheckData(data);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		} finally {
			if (dao != null) {
				dao.close();
			}
		}
		return save;
	}

	/**
	 * 목록 체크데이터 가져옴
	 * 
	 * @param context
	 * @param today
	 * @return 조회된 데이터 목록
	 */
	public static ArrayList<CheckItem> getCheckItems(Context context, String today) {
		ArrayList<CheckItem> itemList = null;
		CheckDao dao = null;
		try {
			dao = openSession(context);
			itemList = dao.getCheckItems(today);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		} finally {
			if (dao != null) {
				dao.close();
			}
		}
		return itemList;
	}

	/**
	 * 체크데이터 일괄저장
	 * 
	 * @param context
	 * @param checks
	 * @return 저장된 갯수
	 */
	public static int saveCheckDatas(Context context, CheckDatas checks) {
		int provided = 0;
		CheckDao dao = null;
		try {
			dao = openSession(context);
			provided = dao.replaceAllChecks(checks);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		} finally {
			if (dao != null) {
				dao.close();
			}
		}
		return provided;
	}

	/**
	 * 월별 메모목록 가져옴
	 * 
	 * @param context
	 * @param yearMonth
	 * @return 월별 메모목록
	 */
	public static List<MemoItem> getMemoItems(Context context, String yearMonth) {
		List<MemoItem> itemList = null;
		CheckDao dao = null;
		try {
			dao = openSession(context);
			itemList = dao.searchMemos(yearMonth);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		} finally {
			if (dao != null) {
				dao.close();
			}
		}
		return itemList;
	}
}
