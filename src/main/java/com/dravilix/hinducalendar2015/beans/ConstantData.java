/*
 * Holds the fixed data for the app as static arrays read by index: twelve month images with twelve
 * month names in calendar order, and 51 holiday entries split into a name array and a date array
 * of equal length. Index i of holidays_name goes with index i of holidays_date; for example index
 * 0 pairs "Pausha Putrada Ekadashi" with the first date. Some entries join several names with
 * commas under a single date. The dates are epoch milliseconds that HolidayActivity checks against
 * day-long windows built from Calendar.getTimeInMillis, and HolidayListAdapter formats them for
 * display.
 */
package com.dravilix.hinducalendar2015.beans;

import com.dravilix.hinducalendar2015.R;

/**
 * The dates rise from first to last, so HolidayActivity.getIndex, which stops at the first date
 * inside its window, finds the earliest holiday. Changing any array means keeping the names and
 * dates in step and in date order, and the months and images in step.
 */
public class ConstantData {

	// calender image for each month
	public static final Integer[] imageIDs = { R.drawable.hindu_calender_jan_2015, R.drawable.hindu_calender_feb_2015,
			R.drawable.hindu_calender_march_2015, R.drawable.hindu_calender_april_2015,
			R.drawable.hindu_calender_may_2015, R.drawable.hindu_calender_june_2015, R.drawable.hindu_calender_july_2015,
			R.drawable.hindu_calender_august_2015, R.drawable.hindu_calender_september_2015,
			R.drawable.hindu_calender_oct_2015, R.drawable.hindu_calender_nov_2015, R.drawable.hindu_calender_dec_2015 };

	// month names
	public static final String[] months = { "January", "February", "March", "April", "May", "June", "July", "August",
			"September", "October", "November", "December" };

	// holiday names for a year
	public static final String[] holidays_name = { "Pausha Putrada Ekadashi", "Sakat Chauth", "Pongal,Makar Sankranti",
			"Vasant Panchami", "Ratha Saptami", "Maha Shivaratri", "Amalaki Ekadashi", "Holi,Holika Dahan",
			"Rangwali Holi", "Chaitra Navratri,Gudi Padwa,Ugadi", "Gauri Puja,Gangaur", "Rama Navami",
			"Kamada Ekadashi", "Hanuman Jayanti,Chandra Grahan", "Solar New Year,Mesha Sankranti",
			"Varuthini Ekadashi", "Parashurama Jayanti", "Akshaya Tritiya", "Buddha Purnima", "Vat Savitri Vrat",
			"Shani Jayanti", "Nirjala Ekadashi", "Vat Purnima Vrat", "Jagannath Rathyatra", "Devshayani Ekadashi",
			"Guru Purnima", "Hariyali Teej,Simha Sankranti", "Nag Panchami", "Shravana Putrada Ekadashi",
			"Raksha Bandhan,Narali Purnima", "Krishna Janmashtami", "Ganesh Chaturthi,Kanya Sankranti,Vishwakarma Puja",
			"Navratri Begins", "Saraswati Puja", "Dussehra,Vijayadashami", "Kojagara Puja,Sharad Purnima",
			"Karwa Chauth", "Dhan Teras,Kali Chaudas", "Narak Chaturdashi", "Diwali,Lakshmi Puja", "Gowardhan Puja",
			"Bhaiya Dooj", "Chhath Puja,Vrischika Sankranti", "Kansa Vadh", "Devutthana Ekadashi", "Tulasi Vivah",
			"Kartik Purnima", "Kalabhairav Jayanti", "Vivah Panchami,Dhanu Sankranti",
			"Mokshada Ekadashi,Gita Jayanti", "Dattatreya Jayanti" };

	// holiday dates for a year
	public static final long holidays_date[] = { 1420088400000L, 1420693200000L, 1421298000000L, 1422075600000L,
			1422248400000L, 1424149200000L, 1425186000000L, 1425531600000L, 1425618000000L, 1426910400000L,
			1426996800000L, 1427515200000L, 1427774400000L, 1428120000000L, 1428984000000L, 1429070400000L,
			1429502400000L, 1429588800000L, 1430712000000L, 1431835200000L, 1431921600000L, 1432872000000L,
			1433217600000L, 1437192000000L, 1437969600000L, 1438315200000L, 1439784000000L, 1439956800000L,
			1440561600000L, 1440820800000L, 1441425600000L, 1442462400000L, 1444708800000L, 1445227200000L,
			1445486400000L, 1445832000000L, 1446177600000L, 1447045200000L, 1447131600000L, 1447218000000L,
			1447304400000L, 1447390800000L, 1447736400000L, 1448082000000L, 1448168400000L, 1448254800000L,
			1448427600000L, 1449118800000L, 1450242000000L, 1450674000000L, 1450933200000L };
}
