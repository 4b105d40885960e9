/*
 * Keeps an ordered list of Child with add, remove and lookup by index or UUID, plus conversion to
 * and from a JSON array through Gson. updateChild recomputes a child's days old from its due date.
 * It then maps that count onto a leap number, a phase, a countdown to the next band and two status
 * icons. Lookups by UUID throw RuntimeException when nothing matches, except getPosition, which
 * returns -1, and updateChild(UUID), which does nothing.
 */
package org.priroro.apps.model;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.UUID;

import org.priroro.apps.R;

public class Children {
	private ArrayList<Child> children;

	/**
	 * Returns the live list, so changes made through it change this object.
	 */
	public ArrayList<Child> getChildren() {
		return children;
	}

	public void addChild(Child newchild) {
		children.add(newchild);
	}

	/**
	 * index must be between 0 and size(), otherwise ArrayList throws IndexOutOfBoundsException.
	 */
	public void addChild(Child newchild, int index) {
		children.add(index, newchild);
	}

	/**
	 * Null entries are skipped, so an array of a, null and b gives two children.
	 */
	public Children(Child[] newChildren) {
		children = new ArrayList<Child>();
		for (int i = 0; i < newChildren.length; i++) {
			if (newChildren[i] != null) {
				children.add(newChildren[i]);
			}
		}
	}

	public Children() {
		children = new ArrayList<Child>();
	}

	public int size() {
		return children.size();
	}

	public Children(Child newChild) {
		children = new ArrayList<Child>();
		addChild(newChild);
	}

	public Children(ArrayList<Child> newChildren) {
		children = new ArrayList<Child>();
		// ArrayList.clone copies the list but not the elements, so both lists share the same Child
		// objects.
		children = (ArrayList<Child>) newChildren.clone();
	}

	/**
	 * Removes only the first child whose UUID matches the given child's.
	 */
	public void removeChild(Child rmchild) {

		Iterator<Child> v = children.iterator();
		while (v.hasNext()) {
			if (rmchild.compareID(v.next().getID()) == 0) {
				v.remove();
				return;
			}
		}
		throw new RuntimeException("Child not found");
	}

	public void cleanChildren() {
		children.clear();
	}

	public Child getChild(UUID id) {
		for (int i = 0; i < children.size(); i++) {
			if (children.get(i).compareID(id) == 0) {
				return children.get(i);
			}
		}
		throw new RuntimeException("Child not found");
	}

	/**
	 * Throws IndexOutOfBoundsException for an index outside 0 to size()-1.
	 */
	public Child getChild(int i) {
		return children.get(i);
	}

	/**
	 * Writes the list as a JSON array of Child field values; the String constructor reads that
	 * form back.
	 */
	public String getchildrenJson() {
		Gson gson = new Gson();

		Type listOfChildren = new TypeToken<ArrayList<Child>>() {
		}.getType();

		String json = gson.toJson(children, listOfChildren);

		return json;
	}

	public Children(String json) {
		Gson gson = new Gson();

		Type listOfChildren = new TypeToken<ArrayList<Child>>() {
		}.getType();

		JsonParser parser = new JsonParser();
		// Throws if the text is not a JSON array; each element becomes one Child in array order.
		JsonArray jsonArray = parser.parse(json).getAsJsonArray();

		children = new ArrayList<Child>();

		for (int i = 0; i < jsonArray.size(); i++) {
			Child newchild = gson.fromJson(jsonArray.get(i), Child.class);
			children.add(newchild);
		}
	}

	public void removeChild(UUID id) {
		for (int i = 0; i < children.size(); i++) {
			if (children.get(i).compareID(id) == 0) {
				children.remove(i);
				return;
			}
		}
		throw new RuntimeException("Child not found");
	}

	/**
	 * Index of the first child with the given UUID.
	 */
	public int getPosition(UUID id) {
		for (int i = 0; i < children.size(); i++) {
			if (children.get(i).compareID(id) == 0) {
				return i;
			}
		}
		// not found
		return -1;
	}

	/**
	 * Refreshes every child in list order.
	 */
	public void upDatechildren() {
		for (int i = 0; i < children.size(); i++) {
			updateChild(i);
		}
	}

	public void updateChild(UUID id) {

		for (int i = 0; i < children.size(); i++) {
			if (children.get(i).compareID(id) == 0) {
				updateChild(i);
				// Stops at the first match; without one nothing changes and nothing is thrown.
				break;
			}
		}
	}

	/**
	 * Sets days old, then picks the first band whose upper bound that count does not exceed. The
	 * countdown is the bound plus one minus days old, which is the days left until the next band
	 * starts.
	 */
	public void updateChild(int i) {

		Calendar ctoday = Calendar.getInstance();
		Calendar childduedate = Calendar.getInstance();
		childduedate.setTime(children.get(i).getDueDate());

		long total_days;

		// 86400000 milliseconds make one day. The long division truncates toward zero, so a due
		// date 12 hours ahead gives 0 and falls into leap 1 rather than the before-due branch.
		total_days = (ctoday.getTimeInMillis() - childduedate.getTimeInMillis())
				/ 86400000;
		children.get(i).setDaysOld((int) Math.floor(total_days));

		// Before the due date: leap 0 and a countdown of the days still to go, so -10 days old
		// gives 10.
		if (children.get(i).getDaysOld() < 0) {
			children.get(i).setLeap(0, 0);
			children.get(i).setCountdown(0 - children.get(i).getDaysOld());
			children.get(i).setStatusIcon(R.drawable.sunnystatus);
			children.get(i).setStatusIconToday(R.drawable.sunnystatus_list);
		} else if (children.get(i).getDaysOld() <= 31) {
			children.get(i).setLeap(1, 0);
			children.get(i).setCountdown(32 - children.get(i).getDaysOld());
			children.get(i).setStatusIcon(R.drawable.sunnystatus);
			children.get(i).setStatusIconToday(R.drawable.sunnystatus_list);
		} else if (children.get(i).getDaysOld() <= 39) {
			children.get(i).setLeap(1, 1);
			children.get(i).setCountdown(40 - children.get(i).getDaysOld());
			children.get(i).setStatusIcon(R.drawable.cloudystatus);
			children.get(i).setStatusIconToday(R.drawable.thunderstatus_list);
		} else if (children.get(i).getDaysOld() <= 52) {
			children.get(i).setLeap(2, 0);
			children.get(i).setCountdown(53 - children.get(i).getDaysOld());
			children.get(i).setStatusIcon(R.drawable.sunnystatus);
			children.get(i).setStatusIconToday(R.drawable.sunnystatus_list);
		} else if (children.get(i).getDaysOld() <= 67) {
			children.get(i).setLeap(2, 1);
			children.get(i).setCountdown(68 - children.get(i).getDaysOld());
			children.get(i).setStatusIcon(R.drawable.cloudystatus);
			children.get(i).setStatusIconToday(R.drawable.thunderstatus_list);
		} else if (children.get(i).getDaysOld() <= 80) {
			children.get(i).setLeap(3, 0);
			children.get(i).setCountdown(81 - children.get(i).getDaysOld());
			children.get(i).setStatusIcon(R.drawable.sunnystatus);
			children.get(i).setStatusIconToday(R.drawable.sunnystatus_list);
		} else if (children.get(i).getDaysOld() <= 88) {
			children.get(i).setLeap(3, 1);
			children.get(i).setCountdown(89 - children.get(i).getDaysOld());
			children.get(i).setStatusIcon(R.drawable.cloudystatus);
			children.get(i).setStatusIconToday(R.drawable.thunderstatus_list);
		} else if (children.get(i).getDaysOld() <= 102) {
			children.get(i).setLeap(4, 0);
			children.get(i).setCountdown(103 - children.get(i).getDaysOld());
			children.get(i).setStatusIcon(R.drawable.sunnystatus);
			children.get(i).setStatusIconToday(R.drawable.sunnystatus_list);
		} else if (children.get(i).getDaysOld() <= 137) {
			children.get(i).setLeap(4, 1);
			children.get(i).setCountdown(138 - children.get(i).getDaysOld());
			children.get(i).setStatusIcon(R.drawable.cloudystatus);
			children.get(i).setStatusIconToday(R.drawable.thunderstatus_list);
		} else if (children.get(i).getDaysOld() <= 158) {
			children.get(i).setLeap(5, 0);
			children.get(i).setCountdown(159 - children.get(i).getDaysOld());
			children.get(i).setStatusIcon(R.drawable.sunnystatus);
			children.get(i).setStatusIconToday(R.drawable.sunnystatus_list);
		} else if (children.get(i).getDaysOld() <= 186) {
			children.get(i).setLeap(5, 1);
			children.get(i).setCountdown(187 - children.get(i).getDaysOld());
			children.get(i).setStatusIcon(R.drawable.cloudystatus);
			children.get(i).setStatusIconToday(R.drawable.thunderstatus_list);
		} else if (children.get(i).getDaysOld() <= 234) {
			children.get(i).setLeap(6, 0);
			children.get(i).setCountdown(235 - children.get(i).getDaysOld());
			children.get(i).setStatusIcon(R.drawable.sunnystatus);
			children.get(i).setStatusIconToday(R.drawable.sunnystatus_list);
		} else if (children.get(i).getDaysOld() <= 263) {
			children.get(i).setLeap(6, 1);
			children.get(i).setCountdown(264 - children.get(i).getDaysOld());
			children.get(i).setStatusIcon(R.drawable.cloudystatus);
			children.get(i).setStatusIconToday(R.drawable.thunderstatus_list);
		} else if (children.get(i).getDaysOld() <= 291) {
			children.get(i).setLeap(7, 0);
			children.get(i).setCountdown(292 - children.get(i).getDaysOld());
			children.get(i).setStatusIcon(R.drawable.sunnystatus);
			children.get(i).setStatusIconToday(R.drawable.sunnystatus_list);
		} else if (children.get(i).getDaysOld() <= 326) {
			children.get(i).setLeap(7, 1);
			children.get(i).setCountdown(327 - children.get(i).getDaysOld());
			children.get(i).setStatusIcon(R.drawable.cloudystatus);
			children.get(i).setStatusIconToday(R.drawable.thunderstatus_list);
		} else if (children.get(i).getDaysOld() <= 354) {
			children.get(i).setLeap(8, 0);
			children.get(i).setCountdown(355 - children.get(i).getDaysOld());
			children.get(i).setStatusIcon(R.drawable.sunnystatus);
			children.get(i).setStatusIconToday(R.drawable.sunnystatus_list);
		} else if (children.get(i).getDaysOld() <= 382) {
			children.get(i).setLeap(8, 1);
			children.get(i).setCountdown(383 - children.get(i).getDaysOld());
			children.get(i).setStatusIcon(R.drawable.cloudystatus);
			children.get(i).setStatusIconToday(R.drawable.thunderstatus_list);
		} else if (children.get(i).getDaysOld() <= 416) {
			children.get(i).setLeap(9, 0);
			children.get(i).setCountdown(417 - children.get(i).getDaysOld());
			children.get(i).setStatusIcon(R.drawable.sunnystatus);
			children.get(i).setStatusIconToday(R.drawable.sunnystatus_list);
		} else if (children.get(i).getDaysOld() <= 451) {
			children.get(i).setLeap(9, 1);
			children.get(i).setCountdown(452 - children.get(i).getDaysOld());
			children.get(i).setStatusIcon(R.drawable.cloudystatus);
			children.get(i).setStatusIconToday(R.drawable.thunderstatus_list);
		} else if (children.get(i).getDaysOld() <= 493) {
			children.get(i).setLeap(10, 0);
			children.get(i).setCountdown(494 - children.get(i).getDaysOld());
			children.get(i).setStatusIcon(R.drawable.sunnystatus);
			children.get(i).setStatusIconToday(R.drawable.sunnystatus_list);
		} else if (children.get(i).getDaysOld() <= 529) {
			children.get(i).setLeap(10, 1);
			children.get(i).setCountdown(530 - children.get(i).getDaysOld());
			children.get(i).setStatusIcon(R.drawable.cloudystatus);
			children.get(i).setStatusIconToday(R.drawable.thunderstatus_list);
		} else if (children.get(i).getDaysOld() <= 560) {
			children.get(i).setLeap(11, 0);
			children.get(i).setCountdown(561 - children.get(i).getDaysOld());
			children.get(i).setStatusIcon(R.drawable.sunnystatus);
			children.get(i).setStatusIconToday(R.drawable.sunnystatus_list);
		} else {
			// all leaps done
			children.get(i).setLeap(11, 1);
			// No further band follows, so the countdown stays 0 however old the child gets.
			children.get(i).setCountdown(0);
			children.get(i).setStatusIcon(R.drawable.sunnystatus);
			children.get(i).setStatusIconToday(R.drawable.sunnystatus_list);
		}

	}
}
