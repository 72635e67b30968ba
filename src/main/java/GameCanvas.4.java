import javax.microedition.lcdui.Canvas;

public final class GameCanvas extends Canvas  implements Runnable
{

	public static int cameraX;

	/**
	 * Six entries are used by loadTeam. Indices 0 to 2 hold the first slot's three team numbers,
	 * and 3 to 5 hold the second slot's numbers in the same order.
	 */
	private static int[] menuItemY;
	// country data
	private static StringBuffer[] countryNames;

	/**
	 * This holds the three-letter code of the team in the first slot; altCountryCodes holds the
	 * second slot's code. Each is reset and refilled by loadTeam, so a code read here belongs to
	 * the most recent first-slot load.
	 */
	private static StringBuffer countryCodes;

	private static StringBuffer altCountryCodes;

	// formations 
	private static StringBuffer[] formationNames;

	/**
	 * loadTeam reads this value to choose a slot: 19 or lower fills the first slot, 20 or higher
	 * the second. A caller has to set it before calling loadTeam. The same value decides both the
	 * reset and the case branch.
	 */
	private static int animTick;

	public static int menuState = 0;

	// below 20 the first slot is filled, otherwise the second one
	private static void loadTeam(int teamID)
	{
		// clear buffer
		if( animTick < 20 )
		{
			// This reset is needed because every case appends rather than replaces. Without it,
			// loading Argentina and then Brazil into the first slot would leave "ArgentinaBrazil"
			// and "ARGBRA". Only the chosen slot's buffers are reset. All three buffers, the two
			// arrays and their entries must already exist. countryNames and formationNames need at
			// least 2 entries, and menuItemY needs at least 6.
			countryNames[0].setLength(0);
			countryCodes.setLength(0);
			formationNames[0].setLength(0);
			
			// Loading the first slot also sets the second slot's three numbers (menuItemY 3 to 5)
			// to 0, but it leaves the second slot's name, code and formation text as they were.
			// Until loadTeam runs again with animTick at 20 or more, the second slot therefore
			// shows its old text next to zeroed numbers.
			menuItemY[0x3] = 0x0;			
			menuItemY[0x4] = 0x0;
			menuItemY[0x5] = 0x0;
		}
		else 
		{
			// This reset clears only the second slot's text and leaves menuItemY 3 to 5 alone.
			// Every case below overwrites those three entries, so they only keep stale values when
			// teamID is out of range.
			countryNames[1].setLength(0);
			altCountryCodes.setLength(0);
			formationNames[1].setLength(0);
		}

		// teamID must be 0 to 31. Any other value matches no case, so the chosen slot's text stays
		// empty after the reset above. For the first slot, menuItemY 0 to 2 keep whatever they
		// held before; for the second slot, 3 to 5 keep their earlier values.
		switch( teamID )
		{
			case 0: // argentina
				// Every case repeats this test, and both branches carry the same name, code,
				// formation and three numbers; only the targets differ. When a team's data
				// changes, both branches must be edited. Otherwise the same team looks different
				// depending on which slot it was loaded into.
				if( animTick < 20 )
				{
					countryNames[0].append("Argentina");
					countryCodes.append("ARG");
					// Each formation is three numbers joined by hyphens. Across all 32 teams only
					// "1-3-2", "1-2-3" and "2-1-3" appear, so code that parses or compares this
					// text only meets those three forms.
					formationNames[0].append("1-3-2");
					// In the first slot these three numbers go to indices 0, 1 and 2. The second
					// slot writes the same values at 3+0, 3+1 and 3+2, which are indices 3, 4 and
					// 5.
					menuItemY[0x0] = 20;
					// The three values per team are neither sorted nor distinct. For example,
					// Costa Rica has 12, 18, 14 and Norway has 10, 14, 10. Every value given here
					// lies between 10 and 30.
					menuItemY[0x1] = 25;
					menuItemY[0x2] = 30;
				}
				else 
				{
					countryNames[1].append("Argentina");
					altCountryCodes.append("ARG");
					formationNames[1].append("1-3-2");
					menuItemY[0x3 + 0x0] = 20;
					menuItemY[0x3 + 0x1] = 25;
					menuItemY[0x3 + 0x2] = 30;
				}
				break;
			case 1: // costa rica
				if( animTick < 20 )
				{
					countryNames[0].append("Costa Rica");
					countryCodes.append("CRI");
					formationNames[0].append("1-2-3");
					menuItemY[0x0] = 12;
					menuItemY[0x1] = 18;
					menuItemY[0x2] = 14;
				}
				else 
				{
					countryNames[1].append("Costa Rica");
					altCountryCodes.append("CRI");
					formationNames[1].append("1-2-3");
					menuItemY[0x3 + 0x0] = 12;
					menuItemY[0x3 + 0x1] = 18;
					menuItemY[0x3 + 0x2] = 14;
				}
				break;
			case 2: // usa
				if( animTick < 20 )
				{
					countryNames[0].append("United States");
					countryCodes.append("USA");
					formationNames[0].append("1-3-2");
					menuItemY[0x0] = 15;
					menuItemY[0x1] = 12;
					menuItemY[0x2] = 11;
				}
				else 
				{
					countryNames[1].append("United States");
					altCountryCodes.append("USA");
					formationNames[1].append("1-3-2");
					menuItemY[0x3 + 0x0] = 15;
					menuItemY[0x3 + 0x1] = 12;
					menuItemY[0x3 + 0x2] = 11;
				}
				break;
			case 3: // paraguay
				if( animTick < 20 )
				{
					countryNames[0].append("Paraguay");
					countryCodes.append("PAR");
					formationNames[0].append("1-2-3");
					menuItemY[0x0] = 13;
					menuItemY[0x1] = 15;
					menuItemY[0x2] = 13;
				}
				else 
				{
					countryNames[1].append("Paraguay");
					altCountryCodes.append("PAR");
					formationNames[1].append("1-2-3");
					menuItemY[0x3 + 0x0] = 13;
					menuItemY[0x3 + 0x1] = 15;
					menuItemY[0x3 + 0x2] = 13;
				}
				break;
			case 4: // uruguay
				if( animTick < 20 )
				{
					countryNames[0].append("Uruguay");
					countryCodes.append("URU");
					formationNames[0].append("2-1-3");
					menuItemY[0x0] = 11;
					menuItemY[0x1] = 13;
					menuItemY[0x2] = 11;
				}
				else
				{
					countryNames[1].append("Uruguay");
					altCountryCodes.append("URU");
					formationNames[1].append("2-1-3");
					menuItemY[0x3 + 0x0] = 11;
					menuItemY[0x3 + 0x1] = 13;
					menuItemY[0x3 + 0x2] = 11;
				}
				break;
			case 5: // brazil
				if( animTick < 20 )
				{
					countryNames[0].append("Brazil");
					countryCodes.append("BRA");
					formationNames[0].append("2-1-3");
					menuItemY[0x0] = 25;
					menuItemY[0x1] = 20;
					menuItemY[0x2] = 30;
				}
				else
				{
					countryNames[1].append("Brazil");
					altCountryCodes.append("BRA");
					formationNames[1].append("2-1-3");
					menuItemY[0x3 + 0x0] = 25;
					menuItemY[0x3 + 0x1] = 20;
					menuItemY[0x3 + 0x2] = 30;
				}
				break;
			case 6: // ghana
				if( animTick < 20 )
				{
					countryNames[0].append("Ghana");
					countryCodes.append("GHA");
					formationNames[0].append("1-3-2");
					menuItemY[0x0] = 10;
					menuItemY[0x1] = 15;
					menuItemY[0x2] = 18;
				}
				else 
				{
					countryNames[1].append("Ghana");
					altCountryCodes.append("GHA");
					formationNames[1].append("1-3-2");
					menuItemY[0x3 + 0x0] = 10;
					menuItemY[0x3 + 0x1] = 15;
					menuItemY[0x3 + 0x2] = 18;
				}
				break;
			case 7: // egypt
				if( animTick < 20 )
				{
					countryNames[0].append("Egypt");
					countryCodes.append("EGY");
					formationNames[0].append("2-1-3");
					menuItemY[0x0] = 12;
					menuItemY[0x1] = 18;
					menuItemY[0x2] = 10;
				}
				else 
				{
					countryNames[1].append("Egypt");
					altCountryCodes.append("EGY");
					formationNames[1].append("2-1-3");
					menuItemY[0x3 + 0x0] = 12;
					menuItemY[0x3 + 0x1] = 18;
					menuItemY[0x3 + 0x2] = 10;
				}
				break;
			case 8: // ivory cost
				if( animTick < 20 )
				{
					countryNames[0].append("Ivory cost");
					countryCodes.append("IVO");
					formationNames[0].append("1-3-2");
					menuItemY[0x0] = 12;
					menuItemY[0x1] = 14;
					menuItemY[0x2] = 16;
				}
				else 
				{
					countryNames[1].append("Ivory cost");
					altCountryCodes.append("IVO");
					formationNames[1].append("1-3-2");
					menuItemY[0x3 + 0x0] = 12;
					menuItemY[0x3 + 0x1] = 14;
					menuItemY[0x3 + 0x2] = 16;
				}
				break;
			case 9: // Australia
				if( animTick < 20 )
				{
					countryNames[0].append("Australia");
					countryCodes.append("AUS");
					formationNames[0].append("1-3-2");
					menuItemY[0x0] = 10;
					menuItemY[0x1] = 14;
					menuItemY[0x2] = 12;
				}
				else 
				{ 
					countryNames[1].append("Australia");
					altCountryCodes.append("AUS");
					formationNames[1].append("1-3-2");
					menuItemY[0x3 + 0x0] = 10;
					menuItemY[0x3 + 0x1] = 14;
					menuItemY[0x3 + 0x2] = 12;
				}
				break;
			case 10: // India
				if( animTick < 20 )
				{
					countryNames[0].append("India");
					countryCodes.append("IND");
					formationNames[0].append("1-3-2");
					menuItemY[0x0] = 10;
					menuItemY[0x1] = 14;
					menuItemY[0x2] = 13;
				}
				else 
				{
					countryNames[1].append("India");
					altCountryCodes.append("IND");
					formationNames[1].append("1-3-2");
					menuItemY[0x3 + 0x0] = 10;
					menuItemY[0x3 + 0x1] = 14;
					menuItemY[0x3 + 0x2] = 13;
				}
				break;
			case 11: // Turkey
				if( animTick < 20 )
				{
					countryNames[0].append("Turkey");
					countryCodes.append("TUR");
					formationNames[0].append("2-1-3");
					menuItemY[0x0] = 12;
					menuItemY[0x1] = 15;
					menuItemY[0x2] = 13;
				}
				else 
				{
					countryNames[1].append("Turkey");
					altCountryCodes.append("TUR");
					formationNames[1].append("2-1-3");
					menuItemY[0x3 + 0x0] = 12;
					menuItemY[0x3 + 0x1] = 15;
					menuItemY[0x3 + 0x2] = 13;
				}
				break;
			case 12: // Switzerland	
				if( animTick < 20 )
				{
					countryNames[0].append("Switzerland");
					countryCodes.append("SWI");
					formationNames[0].append("2-1-3");
					menuItemY[0x0] = 12;
					menuItemY[0x1] = 10;
					menuItemY[0x2] = 13;
				}
				else 
				{
					countryNames[1].append("Switzerland");
					altCountryCodes.append("SWI");
					formationNames[1].append("2-1-3");
					menuItemY[0x3 + 0x0] = 12;
					menuItemY[0x3 + 0x1] = 10;
					menuItemY[0x3 + 0x2] = 13;
				}
				break;
			case 13: // Sweden
				if( animTick < 20 )
				{
					countryNames[0].append("Sweden");
					countryCodes.append("SWE");
					formationNames[0].append("1-3-2");
					menuItemY[0x0] = 12;
					menuItemY[0x1] = 10;
					menuItemY[0x2] = 13;
				}
				else 
				{
					countryNames[1].append("Sweden");
					altCountryCodes.append("SWE");
					formationNames[1].append("1-3-2");
					menuItemY[0x3 + 0x0] = 12;
					menuItemY[0x3 + 0x1] = 10;
					menuItemY[0x3 + 0x2] = 13;
				}
				break;
			case 14: // Spain
				if( animTick < 20 )
				{
					countryNames[0].append("Spain");
					countryCodes.append("SPA");
					formationNames[0].append("2-1-3");
					menuItemY[0x0] = 25;
					menuItemY[0x1] = 28;
					menuItemY[0x2] = 20;
				}
				else 
				{
					countryNames[1].append("Spain");
					altCountryCodes.append("SPA");
					formationNames[1].append("2-1-3");
					menuItemY[0x3 + 0x0] = 25;
					menuItemY[0x3 + 0x1] = 28;
					menuItemY[0x3 + 0x2] = 20;
				}
				break;
			case 15: // Russia
				if( animTick < 20 )
				{
					countryNames[0].append("Russia");
					countryCodes.append("RUS");
					formationNames[0].append("2-1-3");
					menuItemY[0x0] = 13;
					menuItemY[0x1] = 15;
					menuItemY[0x2] = 12;
				}
				else 
				{
					countryNames[1].append("Russia");
					altCountryCodes.append("RUS");
					formationNames[1].append("2-1-3");
					menuItemY[0x3 + 0x0] = 13;
					menuItemY[0x3 + 0x1] = 15;
					menuItemY[0x3 + 0x2] = 12;
				}
				break;
			case 16: // Poland
				if( animTick < 20 )
				{
					countryNames[0].append("Poland");
					countryCodes.append("POL");
					formationNames[0].append("1-2-3");
					menuItemY[0x0] = 11;
					menuItemY[0x1] = 15;
					menuItemY[0x2] = 10;
				}
				else 
				{
					countryNames[1].append("Poland");
					altCountryCodes.append("POL");
					formationNames[1].append("1-2-3");
					menuItemY[0x3 + 0x0] = 11;
					menuItemY[0x3 + 0x1] = 15;
					menuItemY[0x3 + 0x2] = 10;
				}
				break;
			case 17: // Norway
				if( animTick < 20 )
				{
					countryNames[0].append("Norway");
					countryCodes.append("NOR");
					formationNames[0].append("1-2-3");
					menuItemY[0x0] = 10;
					menuItemY[0x1] = 14;
					menuItemY[0x2] = 10;
				}
				else 
				{
					countryNames[1].append("Norway");
					altCountryCodes.append("NOR");
					formationNames[1].append("1-2-3");
					menuItemY[0x3 + 0x0] = 10;
					menuItemY[0x3 + 0x1] = 14;
					menuItemY[0x3 + 0x2] = 10;
				}
				break;
			case 18: // Netherlands
				if( animTick < 20 )
				{
					countryNames[0].append("Netherlands");
					countryCodes.append("NTL");
					formationNames[0].append("2-1-3");
					menuItemY[0x0] = 15;
					menuItemY[0x1] = 18;
					menuItemY[0x2] = 15;
				}
				else 
				{
					countryNames[1].append("Netherlands");
					altCountryCodes.append("NTL");
					formationNames[1].append("2-1-3");
					menuItemY[0x3 + 0x0] = 15;
					menuItemY[0x3 + 0x1] = 18;
					menuItemY[0x3 + 0x2] = 15;
				}
				break;
			case 19: // Italy
				if( animTick < 20 )
				{
					countryNames[0].append("Italy");
					countryCodes.append("ITA");
					formationNames[0].append("1-3-2");
					menuItemY[0x0] = 20;
					menuItemY[0x1] = 22;
					menuItemY[0x2] = 25;
				}
				else 
				{
					countryNames[1].append("Italy");
					altCountryCodes.append("ITA");
					formationNames[1].append("1-3-2");
					menuItemY[0x3 + 0x0] = 20;
					menuItemY[0x3 + 0x1] = 22;
					menuItemY[0x3 + 0x2] = 25;
				}
				break;
			case 20: // Greece
				if( animTick < 20 )
				{
					countryNames[0].append("Greece");
					countryCodes.append("GRC");
					formationNames[0].append("1-2-3");
					menuItemY[0x0] = 12;
					menuItemY[0x1] = 18;
					menuItemY[0x2] = 15;
				}
				else 
				{
					countryNames[1].append("Greece");
					altCountryCodes.append("GRC");
					formationNames[1].append("1-2-3");
					menuItemY[0x3 + 0x0] = 12;
					menuItemY[0x3 + 0x1] = 18;
					menuItemY[0x3 + 0x2] = 15;
				}
				break;
			case 21: // Germany
				if( animTick < 20 )
				{
					countryNames[0].append("Germany");
					countryCodes.append("GER");
					formationNames[0].append("2-1-3");
					menuItemY[0x0] = 20;
					menuItemY[0x1] = 23;
					menuItemY[0x2] = 18;
				}
				else 
				{
					countryNames[1].append("Germany");
					altCountryCodes.append("GER");
					formationNames[1].append("2-1-3");
					menuItemY[0x3 + 0x0] = 20;
					menuItemY[0x3 + 0x1] = 23;
					menuItemY[0x3 + 0x2] = 18;
				}
				break;
			case 22: // France
				if( animTick < 20 )
				{
					countryNames[0].append("France");
					countryCodes.append("FRA");
					formationNames[0].append("1-3-2");
					menuItemY[0x0] = 15;
					menuItemY[0x1] = 18;
					menuItemY[0x2] = 15;
				}
				else
				{
					countryNames[1].append("France");
					altCountryCodes.append("FRA");
					formationNames[1].append("1-3-2");
					menuItemY[0x3 + 0x0] = 15;
					menuItemY[0x3 + 0x1] = 18;
					menuItemY[0x3 + 0x2] = 15;
				}
				break;
			case 23: // Finland
				if( animTick < 20 )
				{
					countryNames[0].append("Finland");
					countryCodes.append("FIN");
					formationNames[0].append("2-1-3");
					menuItemY[0x0] = 13;
					menuItemY[0x1] = 15;
					menuItemY[0x2] = 18;
				}
				else
				{
					countryNames[1].append("Finland");
					altCountryCodes.append("FIN");
					formationNames[1].append("2-1-3");
					menuItemY[0x3 + 0x0] = 13;
					menuItemY[0x3 + 0x1] = 15;
					menuItemY[0x3 + 0x2] = 18;
				}
				break;
			case 24: // Cameroon
				if( animTick < 20 )
				{
					countryNames[0].append("Cameroon");
					countryCodes.append("CMR");
					formationNames[0].append("1-3-2");
					menuItemY[0x0] = 15;
					menuItemY[0x1] = 10;
					menuItemY[0x2] = 12;
				}
				else 
				{
					countryNames[1].append("Cameroon");
					altCountryCodes.append("CMR");
					formationNames[1].append("1-3-2");
					menuItemY[0x3 + 0x0] = 15;
					menuItemY[0x3 + 0x1] = 10;
					menuItemY[0x3 + 0x2] = 12;
				}
				break;
			case 25: // Senegal
				if( animTick < 20 )
				{
					countryNames[0].append("Senegal");
					countryCodes.append("SEN");
					formationNames[0].append("1-2-3");
					menuItemY[0x0] = 12;
					menuItemY[0x1] = 15;
					menuItemY[0x2] = 17;
				}
				else 
				{
					countryNames[1].append("Senegal");
					altCountryCodes.append("SEN");
					formationNames[1].append("1-2-3");
					menuItemY[0x3 + 0x0] = 12;
					menuItemY[0x3 + 0x1] = 15;
					menuItemY[0x3 + 0x2] = 17;
				}
				break;
			case 26: // Romania
				if( animTick < 20 )
				{
					countryNames[0].append("Romania");
					countryCodes.append("ROM");
					formationNames[0].append("2-1-3");
					menuItemY[0x0] = 14;
					menuItemY[0x1] = 15;
					menuItemY[0x2] = 16;
				}
				else
				{
					countryNames[1].append("Romania");
					altCountryCodes.append("ROM");
					formationNames[1].append("2-1-3");
					menuItemY[0x3 + 0x0] = 14;
					menuItemY[0x3 + 0x1] = 15;
					menuItemY[0x3 + 0x2] = 16;
				}
				break;
			case 27: // Portugal
				if( animTick < 20 )
				{
					countryNames[0].append("Portugal");
					countryCodes.append("POR");
					formationNames[0].append("1-2-3");
					menuItemY[0x0] = 13;
					menuItemY[0x1] = 14;
					menuItemY[0x2] = 15;
				}
				else
				{
					countryNames[1].append("Portugal");
					altCountryCodes.append("POR");
					formationNames[1].append("1-2-3");
					menuItemY[0x3 + 0x0] = 13;
					menuItemY[0x3 + 0x1] = 14;
					menuItemY[0x3 + 0x2] = 15;
				}
				break;
			case 28: // England
				if( animTick < 20 )
				{
					countryNames[0].append("England");
					countryCodes.append("ENG");
					formationNames[0].append("2-1-3");
					menuItemY[0x0] = 12;
					menuItemY[0x1] = 15;
					menuItemY[0x2] = 10;
				}
				else 
				{
					countryNames[1].append("England");
					altCountryCodes.append("ENG");
					formationNames[1].append("2-1-3");
					menuItemY[0x3 + 0x0] = 12;
					menuItemY[0x3 + 0x1] = 15;
					menuItemY[0x3 + 0x2] = 10;
				}
				break;
			case 29: // Croatia
				if(animTick < 20)
				{
					countryNames[0].append("Croatia");
					countryCodes.append("CRO");
					formationNames[0].append("1-2-3");
					menuItemY[0x0] = 11;
					menuItemY[0x1] = 15;
					menuItemY[0x2] = 12;
				}
				else 
				{
					countryNames[1].append("Croatia");
					altCountryCodes.append("CRO");
					formationNames[1].append("1-2-3");
					menuItemY[0x3 + 0x0] = 11;
					menuItemY[0x3 + 0x1] = 15;
					menuItemY[0x3 + 0x2] = 12;
				}
				break;
			case 30: // china
				if(animTick < 20)
				{
					countryNames[0].append("China");
					countryCodes.append("CHI");
					formationNames[0].append("1-2-3");
					menuItemY[0x0] = 14;
					menuItemY[0x1] = 14;
					menuItemY[0x2] = 15;
				}
				else 
				{
					countryNames[1].append("China");
					altCountryCodes.append("CHI");
					formationNames[1].append("1-2-3");
					menuItemY[0x3 + 0x0] = 14;
					menuItemY[0x3 + 0x1] = 14;
					menuItemY[0x3 + 0x2] = 15;
				}
				break;
			case 31: // japan
				if(animTick < 20)
				{
					countryNames[0].append("Japan");
					countryCodes.append("JPN");
					formationNames[0].append("1-3-2");
					menuItemY[0x0] = 12;
					menuItemY[0x1] = 15;
					menuItemY[0x2] = 17;
				}
				else 
				{
					countryNames[1].append("Japan");
					altCountryCodes.append("JPN");
					formationNames[1].append("1-3-2");
					menuItemY[0x3 + 0x0] = 12;
					menuItemY[0x3 + 0x1] = 15;
					menuItemY[0x3 + 0x2] = 17;
				}
				break;
		}
	}

}
