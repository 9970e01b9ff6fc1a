/*
 * Holds one cinema's listing data as mostly string fields, with plain getters and setters and a
 * few derived readers that turn those strings into numbers or booleans. getLatitude and
 * getLongitude split the comma-separated coord text, getPriceFloat parses lowPrice, and the
 * is...Support methods read the string flags as booleans. Every method first checks the shared
 * static hook $ledeIncementalChange; when it is set and isNeedPatch accepts that method's id, the
 * call goes to accessDispatch and the local body is skipped. getTestOnes builds a fixed array of
 * sample cinemas.
 */
package com.common.ntesfeedback.document;

import com.netease.lede.patchbase.LedeIncementalChange;

import java.io.Serializable;

/**
 * Serializable so instances can be written out whole, including the String[] groupList, whose
 * array type is itself serializable.
 */
@SuppressWarnings("serial")
public class Cinema implements Serializable {

	/**
	 * Static, so one hook serves every instance and the static factory alike; while it is null,
	 * each method runs only its own body.
	 */
	static LedeIncementalChange $ledeIncementalChange;
	/**
	 * Pinned so the serialized form keeps matching across builds as long as this value is left
	 * unchanged.
	 */
	private static final long serialVersionUID = -5406810387359035810L;
	/**
	 * The string fields start as "" rather than null, so their getters return an empty string on a
	 * freshly built Cinema until a setter replaces the value, possibly with null.
	 */
	private String id = "";
	private String name = "";
	private String address = "";
	private String distance = "";
	private String scheduleDesc = "";
	private String isSeatSupport = "";
	private String isCouponSupport = "";
	private String isGroupBuySupport = "";
	private String isImaxSupport = "";
	private String circleName = "";
	private String newCoupon = "";
	private String subwayLine = "";
	private String busline = "";
	private String spell = "";
	private String coord = "";
	private String tel = "";
	private String lowPrice = "";
	private String districtId = "";
	private String districtName = "";
	/**
	 * grade, screenings, groupList and msg have no initializer, so their getters return null until
	 * set.
	 */
	private String grade;
	/**
	 * The int fields default to 0 when never set, and nothing here treats any other value
	 * specially.
	 */
	private int isDiscount;
	private int isSeatOccupy;
	private String screenings;
	private String[] groupList;
	private String msg;

	public static final String CINEMA_PHONE = "com.netease.movie.document.Cinema.CINEMA_PHONE";

	/**
	 * 获取测试数据的电影院
	 */
	public static Cinema[] getTestOnes() {
		// A static method has no instance, so null is passed as the dispatch target in place of
		// this, with the same empty argument array.
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 1507085121, new Object[] {})) {
			return (Cinema[]) $ledeIncementalChange.accessDispatch(null, 1507085121, new Object[] {});
		}
		// Builds five separate Cinema objects with identical values, so changing one element does
		// not affect the others.
		Cinema[] cinemas = new Cinema[5];
		for (int i = 0; i < 5; i++) {
			cinemas[i] = new Cinema();
			cinemas[i].setName("五道口电影院");
			cinemas[i].setAddress("aaaaaaaaa");
			cinemas[i].setDistance("100米");
			cinemas[i].setIsCouponSupport("true");
			cinemas[i].setIsSeatSupport("true");
			// With lowPrice "20.0", getPriceFloat gives 20.0f, and with both flags set to "true",
			// isCouponSupport and isSeatSupport return true for every element.
			cinemas[i].setLowPrice("20.0");
		}
		return cinemas;
	}

	/**
	 * Adds no setup, so every field keeps the initial value given at its declaration.
	 */
	public Cinema() {
	}

	public String getAddress() {
		// Each getter follows this shape: ask the hook whether this method id needs patching, and
		// if so cast and return whatever accessDispatch yields instead of the field.
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1801665019, new Object[] {})) {
			return (String) $ledeIncementalChange.accessDispatch(this, 1801665019, new Object[] {});
		}
		return address;
	}

	public String getBusline() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1324251003, new Object[] {})) {
			return (String) $ledeIncementalChange.accessDispatch(this, 1324251003, new Object[] {});
		}
		return busline;
	}

	public String getCircleName() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1196815400, new Object[] {})) {
			return (String) $ledeIncementalChange.accessDispatch(this, 1196815400, new Object[] {});
		}
		return circleName;
	}

	public String getCoord() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -109716710, new Object[] {})) {
			return (String) $ledeIncementalChange.accessDispatch(this, -109716710, new Object[] {});
		}
		return coord;
	}

	public String getDistance() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2004089234, new Object[] {})) {
			return (String) $ledeIncementalChange.accessDispatch(this, -2004089234, new Object[] {});
		}
		return distance;
	}

	public String getDistrictId() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2035315482, new Object[] {})) {
			return (String) $ledeIncementalChange.accessDispatch(this, 2035315482, new Object[] {});
		}
		return districtId;
	}

	public String getDistrictName() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1474143402, new Object[] {})) {
			return (String) $ledeIncementalChange.accessDispatch(this, 1474143402, new Object[] {});
		}
		return districtName;
	}

	public String getGrade() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1025873784, new Object[] {})) {
			return (String) $ledeIncementalChange.accessDispatch(this, 1025873784, new Object[] {});
		}
		return grade;
	}

	public String[] getGroupList() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1543539293, new Object[] {})) {
			return (String[]) $ledeIncementalChange.accessDispatch(this, 1543539293, new Object[] {});
		}
		// Returns the stored array reference itself, so a caller writing into it changes this
		// cinema's list as well.
		return groupList;
	}

	public String getId() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2116003704, new Object[] {})) {
			return (String) $ledeIncementalChange.accessDispatch(this, -2116003704, new Object[] {});
		}
		return id;
	}

	public String getIsCouponSupport() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1779277072, new Object[] {})) {
			return (String) $ledeIncementalChange.accessDispatch(this, 1779277072, new Object[] {});
		}
		return isCouponSupport;
	}

	public int getIsDiscount() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -505008005, new Object[] {})) {
			// The dispatched result arrives as an Object, so it is read through Number.intValue to
			// give back a primitive int.
			return ((Number) $ledeIncementalChange.accessDispatch(this, -505008005, new Object[] {})).intValue();
		}
		return isDiscount;
	}

	public String getIsGroupBuySupport() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1586304241, new Object[] {})) {
			return (String) $ledeIncementalChange.accessDispatch(this, 1586304241, new Object[] {});
		}
		return isGroupBuySupport;
	}

	public String getIsImaxSupport() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1776991291, new Object[] {})) {
			return (String) $ledeIncementalChange.accessDispatch(this, -1776991291, new Object[] {});
		}
		return isImaxSupport;
	}

	public int getIsSeatOccupy() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 420701678, new Object[] {})) {
			return ((Number) $ledeIncementalChange.accessDispatch(this, 420701678, new Object[] {})).intValue();
		}
		return isSeatOccupy;
	}

	public String getIsSeatSupport() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1687032209, new Object[] {})) {
			return (String) $ledeIncementalChange.accessDispatch(this, -1687032209, new Object[] {});
		}
		return isSeatSupport;
	}

	public double getLatitude() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2070916439, new Object[] {})) {
			return ((Number) $ledeIncementalChange.accessDispatch(this, 2070916439, new Object[] {})).doubleValue();
		}
		// Starts at 0 so that a null coord, or one with no usable second part, yields 0.
		double latitude = 0;
		try {
			// Takes the text after the first comma as latitude. For "116.3,39.9", index 1 is
			// "39.9", giving 39.9. With no comma, index 1 is out of range, and the exception is
			// swallowed, leaving 0.
			if (null != coord && "" != coord)
				latitude = Double.valueOf(coord.split(",")[1]);
		} catch (Exception ex) {
		}
		return latitude;
	}

	public double getLongitude() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1239754002, new Object[] {})) {
			return ((Number) $ledeIncementalChange.accessDispatch(this, -1239754002, new Object[] {})).doubleValue();
		}
		// Reads the same coord string as getLatitude, but takes index 0, so "116.3,39.9" gives
		// longitude 116.3; parts after the second are ignored.
		double longitude = 0;
		try {
			if (null != coord && "" != coord)
				longitude = Double.valueOf(coord.split(",")[0]);
		} catch (Exception ex) {
		}
		return longitude;
	}

	public String getLowPrice() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -170705906, new Object[] {})) {
			return (String) $ledeIncementalChange.accessDispatch(this, -170705906, new Object[] {});
		}
		return lowPrice;
	}

	public String getMsg() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1474854002, new Object[] {})) {
			return (String) $ledeIncementalChange.accessDispatch(this, -1474854002, new Object[] {});
		}
		return msg;
	}

	public String getName() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2081023640, new Object[] {})) {
			return (String) $ledeIncementalChange.accessDispatch(this, 2081023640, new Object[] {});
		}
		return name;
	}

	public String getNewCoupon() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1897096649, new Object[] {})) {
			return (String) $ledeIncementalChange.accessDispatch(this, 1897096649, new Object[] {});
		}
		return newCoupon;
	}

	public float getPriceFloat() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 214414976, new Object[] {})) {
			return ((Number) $ledeIncementalChange.accessDispatch(this, 214414976, new Object[] {})).floatValue();
		}
		// Returns 0 when lowPrice is null, empty or not a number. Float.parseFloat throws in each
		// of those cases, and the empty catch keeps the default, so 0 can also mean "not
		// parseable".
		float price = 0;
		try {
			price = Float.parseFloat(lowPrice);
		} catch (Exception ex) {
		}
		return price;
	}

	public String getScheduleDesc() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -66163333, new Object[] {})) {
			return (String) $ledeIncementalChange.accessDispatch(this, -66163333, new Object[] {});
		}
		return scheduleDesc;
	}

	public String getScreenings() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1312290214, new Object[] {})) {
			return (String) $ledeIncementalChange.accessDispatch(this, 1312290214, new Object[] {});
		}
		return screenings;
	}

	public String getSpell() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 976224967, new Object[] {})) {
			return (String) $ledeIncementalChange.accessDispatch(this, 976224967, new Object[] {});
		}
		return spell;
	}

	public String getSubwayLine() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1448277152, new Object[] {})) {
			return (String) $ledeIncementalChange.accessDispatch(this, -1448277152, new Object[] {});
		}
		return subwayLine;
	}

	public String getTel() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 503885620, new Object[] {})) {
			return (String) $ledeIncementalChange.accessDispatch(this, 503885620, new Object[] {});
		}
		return tel;
	}

	public boolean isCouponSupport() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 596823242, new Object[] {})) {
			return (Boolean) $ledeIncementalChange.accessDispatch(this, 596823242, new Object[] {});
		}
		// Only the exact strings "1" and "true" count as true; "TRUE", "yes" or null give false.
		// Calling equals on the literal keeps a null field from throwing.
		if ("1".equals(isCouponSupport) || "true".equals(isCouponSupport))
			return true;
		return false;
	}

	public boolean isGroupBuySupport() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 33439049, new Object[] {})) {
			return (Boolean) $ledeIncementalChange.accessDispatch(this, 33439049, new Object[] {});
		}
		if ("1".equals(isGroupBuySupport) || "true".equals(isGroupBuySupport))
			return true;
		return false;
	}

	public boolean isImaxSupport() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 622659317, new Object[] {})) {
			return (Boolean) $ledeIncementalChange.accessDispatch(this, 622659317, new Object[] {});
		}
		if ("1".equals(isImaxSupport) || "true".equals(isImaxSupport))
			return true;
		return false;
	}

	public boolean isImaxSupported() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1289700972, new Object[] {})) {
			return (Boolean) $ledeIncementalChange.accessDispatch(this, -1289700972, new Object[] {});
		}
		// Applies the same test to the same isImaxSupport field as isImaxSupport(), but under its
		// own dispatch id, so the hook can handle the two methods separately.
		if ("1".equals(isImaxSupport) || "true".equals(isImaxSupport))
			return true;
		return false;
	}

	public boolean isSeatSupport() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2046446347, new Object[] {})) {
			return (Boolean) $ledeIncementalChange.accessDispatch(this, 2046446347, new Object[] {});
		}
		if ("1".equals(isSeatSupport) || "true".equals(isSeatSupport))
			return true;
		return false;
	}

	public void setAddress(String address) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 134712899, new Object[] { address })) {
			// When the hook handles a setter, it returns right after dispatching, so the field
			// here is not assigned and storing the value is left to the dispatched code.
			$ledeIncementalChange.accessDispatch(this, 134712899, new Object[] { address });
			return;
		}
		this.address = address;
	}

	public void setBusline(String busline) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1780219709, new Object[] { busline })) {
			$ledeIncementalChange.accessDispatch(this, -1780219709, new Object[] { busline });
			return;
		}
		this.busline = busline;
	}

	public void setCircleName(String circleName) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 441587790, new Object[] { circleName })) {
			$ledeIncementalChange.accessDispatch(this, 441587790, new Object[] { circleName });
			return;
		}
		this.circleName = circleName;
	}

	public void setCoord(String coord) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -501342716, new Object[] { coord })) {
			$ledeIncementalChange.accessDispatch(this, -501342716, new Object[] { coord });
			return;
		}
		this.coord = coord;
	}

	public void setDistance(String distance) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 332538312, new Object[] { distance })) {
			$ledeIncementalChange.accessDispatch(this, 332538312, new Object[] { distance });
			return;
		}
		this.distance = distance;
	}

	public void setDistrictId(String districtId) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 665286556, new Object[] { districtId })) {
			$ledeIncementalChange.accessDispatch(this, 665286556, new Object[] { districtId });
			return;
		}
		this.districtId = districtId;
	}

	public void setDistrictName(String districtName) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 880108812, new Object[] { districtName })) {
			$ledeIncementalChange.accessDispatch(this, 880108812, new Object[] { districtName });
			return;
		}
		this.districtName = districtName;
	}

	public void setGrade(String grade) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 342224230, new Object[] { grade })) {
			$ledeIncementalChange.accessDispatch(this, 342224230, new Object[] { grade });
			return;
		}
		this.grade = grade;
	}

	public void setGroupList(String[] groupList) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -750887587, new Object[] { groupList })) {
			$ledeIncementalChange.accessDispatch(this, -750887587, new Object[] { groupList });
			return;
		}
		this.groupList = groupList;
	}

	public void setId(String id) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 246942702, new Object[] { id })) {
			$ledeIncementalChange.accessDispatch(this, 246942702, new Object[] { id });
			return;
		}
		this.id = id;
	}

	public void setIsCouponSupport(String isCouponSupport) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1848780338, new Object[] { isCouponSupport })) {
			$ledeIncementalChange.accessDispatch(this, -1848780338, new Object[] { isCouponSupport });
			return;
		}
		this.isCouponSupport = isCouponSupport;
	}

	public void setIsDiscount(int isDiscount) {
		// The int argument is boxed so that it fits in the Object[] passed to the hook.
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1850282769, new Object[] { new Integer(isDiscount) })) {
			$ledeIncementalChange.accessDispatch(this, -1850282769, new Object[] { new Integer(isDiscount) });
			return;
		}
		this.isDiscount = isDiscount;
	}

	public void setIsGroupBuySupport(String isGroupBuySupport) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1888784653, new Object[] { isGroupBuySupport })) {
			$ledeIncementalChange.accessDispatch(this, 1888784653, new Object[] { isGroupBuySupport });
			return;
		}
		this.isGroupBuySupport = isGroupBuySupport;
	}

	public void setIsImaxSupport(String isImaxSupport) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1630738105, new Object[] { isImaxSupport })) {
			$ledeIncementalChange.accessDispatch(this, 1630738105, new Object[] { isImaxSupport });
			return;
		}
		this.isImaxSupport = isImaxSupport;
	}

	public void setIsSeatOccupy(int isSeatOccupy) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -454043428, new Object[] { new Integer(isSeatOccupy) })) {
			$ledeIncementalChange.accessDispatch(this, -454043428, new Object[] { new Integer(isSeatOccupy) });
			return;
		}
		this.isSeatOccupy = isSeatOccupy;
	}

	public void setIsSeatSupport(String isSeatSupport) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 124502351, new Object[] { isSeatSupport })) {
			$ledeIncementalChange.accessDispatch(this, 124502351, new Object[] { isSeatSupport });
			return;
		}
		this.isSeatSupport = isSeatSupport;
	}

	public void setLowPrice(String lowPrice) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1332846632, new Object[] { lowPrice })) {
			$ledeIncementalChange.accessDispatch(this, 1332846632, new Object[] { lowPrice });
			return;
		}
		this.lowPrice = lowPrice;
	}

	public void setMsg(String msg) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1231409424, new Object[] { msg })) {
			$ledeIncementalChange.accessDispatch(this, 1231409424, new Object[] { msg });
			return;
		}
		this.msg = msg;
	}

	public void setName(String name) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1716376354, new Object[] { name })) {
			$ledeIncementalChange.accessDispatch(this, -1716376354, new Object[] { name });
			return;
		}
		this.name = name;
	}

	public void setNewCoupon(String newCoupon) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 865537845, new Object[] { newCoupon })) {
			$ledeIncementalChange.accessDispatch(this, 865537845, new Object[] { newCoupon });
			return;
		}
		this.newCoupon = newCoupon;
	}

	public void setScheduleDesc(String scheduleDesc) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 375240283, new Object[] { scheduleDesc })) {
			$ledeIncementalChange.accessDispatch(this, 375240283, new Object[] { scheduleDesc });
			return;
		}
		this.scheduleDesc = scheduleDesc;
	}

	public void setScreenings(String screenings) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -273660272, new Object[] { screenings })) {
			$ledeIncementalChange.accessDispatch(this, -273660272, new Object[] { screenings });
			return;
		}
		this.screenings = screenings;
	}

	public void setSpell(String spell) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1196889097, new Object[] { spell })) {
			$ledeIncementalChange.accessDispatch(this, -1196889097, new Object[] { spell });
			return;
		}
		this.spell = spell;
	}

	public void setSubwayLine(String subwayLine) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 48097302, new Object[] { subwayLine })) {
			$ledeIncementalChange.accessDispatch(this, 48097302, new Object[] { subwayLine });
			return;
		}
		this.subwayLine = subwayLine;
	}

	public void setTel(String tel) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1852171734, new Object[] { tel })) {
			$ledeIncementalChange.accessDispatch(this, -1852171734, new Object[] { tel });
			return;
		}
		// Unlike the other setters, a null phone number is ignored, so tel keeps its previous
		// value, initially "".
		if (tel != null) {
			this.tel = tel;
		}
	}
}
