import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas implements Runnable {

    public static int cameraY;

    public static int menuState = 0;

    private static int gameState = 0;

    private Image[][] keyImages;
    public Image background;

    private static int animTick;

    private static int[] formationIndices = new int[2];

    public static int activePlayer = -1;

    public static int altColorScheme;

    public static int[][] fillColors;

    public static int[][] formationAway;

    public static int[][] focusColors;

    public static int[][] lowerFillColors;

    public static int[][] lowerHighlightColors;

    public static String backgroundMarker;

    public static String fillMarker;

    public static String durationLabel;

    public static String focusMarker;

    public static String coachName;

    public static String gameTitle;

    private void initKeyImages() throws IOException {
    	// Fresh zeroed tables are made on every call, so a scheme that matches no case leaves its
    	// set at 0. With processAlpha set below, 0 is a fully transparent pixel.
    	fillColors = new int[2][2];
        formationAway = new int[2][2];
        focusColors = new int[2][2];
        lowerFillColors = new int[2][2];
        lowerHighlightColors = new int[2][2];
		
    	// activePlayer starts at -1, which matches no case. Until it is set, set 0 stays all zeros
    	// and formationIndices[0] keeps its earlier value.
    	int colors = activePlayer;
        for (int i = 0; i < 2; i++) { // two colour sets: the first from activePlayer, the second from altColorScheme
			if (i == 1) colors = altColorScheme;
			// Only 0 to 31 are handled. Each case fills both variants of set i: index [i][0] feeds
			// keyImages[i][0] and index [i][1] feeds keyImages[i][1].
			switch (colors) {
			case 0: {
				// Colours are packed ARGB ints. They are negative because the alpha byte is 0xFF;
				// for example, -1 is 0xFFFFFFFF, opaque white, and -65536 is 0xFFFF0000, opaque
				// red.
				fillColors[i][0] = -16050660;
				formationAway[i][0] = -15589593;
				focusColors[i][0] = -15589593;
				
				lowerFillColors[i][0] = -16446191;
				lowerHighlightColors[i][0] = -14733768;
				
				fillColors[i][1] = -16628610;
				formationAway[i][1] = -12943162;
				focusColors[i][1] = -2299655;
				
				lowerFillColors[i][1] = -16050660;
				lowerHighlightColors[i][1] = -14733768;
				// formationIndices is set per set, to 0, 1 or 2, and nothing else reads it in this
				// method.
				formationIndices[i] = 0;
			}
				break;
			case 1: {
				fillColors[i][0] = -7533568;
				formationAway[i][0] = -3924476;
				focusColors[i][0] = -3924476;
				
				lowerFillColors[i][0] = -15185746;
				lowerHighlightColors[i][0] = -11369233;
				
				fillColors[i][1] = -6711138;
				formationAway[i][1] = -15185746;
				focusColors[i][1] = -2299655;

				lowerFillColors[i][1] = -15185746;
				lowerHighlightColors[i][1] = -11369233;
				formationIndices[i] = 1;
			}
				break;
			case 2: {
				fillColors[i][0] = -6711138;
				formationAway[i][0] = -2737856;
				focusColors[i][0] = -525318;

				lowerFillColors[i][0] = -15066854;
				lowerHighlightColors[i][0] = -11711667;
				
				fillColors[i][1] = -15066854;
				formationAway[i][1] = -13225421;
				focusColors[i][1] = -13225421;

				lowerFillColors[i][1] = -4276288;
				lowerHighlightColors[i][1] = -2299655;
				formationIndices[i] = 0;
			}
				break;
			case 3: {
				fillColors[i][0] = -6711138;
				formationAway[i][0] = -4586737;
				focusColors[i][0] = -1;

				lowerFillColors[i][0] = -4586737;
				lowerHighlightColors[i][0] = -1497549;
				
				fillColors[i][1] = -6711138;
				formationAway[i][1] = -657670;
				focusColors[i][1] = -657670;

				lowerFillColors[i][1] = -4586737;
				lowerHighlightColors[i][1] = -1497549;
				formationIndices[i] = 1;
			}
				break;
			case 4: {
				fillColors[i][0] = -4718315;
				formationAway[i][0] = -1637347;
				focusColors[i][0] = -1637347;
				
				lowerFillColors[i][0] = -4586737;
				lowerHighlightColors[i][0] = -1497549;
				
				fillColors[i][1] = -407424;
				formationAway[i][1] = -657670;
				focusColors[i][1] = -657670;

				lowerFillColors[i][1] = -4586737;
				lowerHighlightColors[i][1] = -1497549;
				formationIndices[i] = 2;
			}
				break;
			case 5: {
				fillColors[i][0] = -3886076;
				formationAway[i][0] = -4608;
				focusColors[i][0] = -4608;
				
				lowerFillColors[i][0] = -15524193;
				lowerHighlightColors[i][0] = -16753921;
				
				fillColors[i][1] = -15921315;
				formationAway[i][1] = -16711228;
				focusColors[i][1] = -16711228;

				lowerFillColors[i][1] = -4276288;
				lowerHighlightColors[i][1] = -591107;
				formationIndices[i] = 2;
			}
				break;
			case 6: {
				fillColors[i][0] = -6710374;
				formationAway[i][0] = -1907485;
				focusColors[i][0] = -1907485;
					
				lowerFillColors[i][0] = -15132135;
				lowerHighlightColors[i][0] = -11447727;
				
				fillColors[i][1] = -6160384;
				formationAway[i][1] = -2090984;
				focusColors[i][1] = -2090984;
						
				lowerFillColors[i][1] = -6160384;
				lowerHighlightColors[i][1] = -2090984;
				formationIndices[i] = 0;
			}
				break;
			case 7: {
				fillColors[i][0] = -7466750;
				formationAway[i][0] = -2746368;
				focusColors[i][0] = -2746368;
											
				lowerFillColors[i][0] = -4276288;
				lowerHighlightColors[i][0] = -1;
				
				fillColors[i][1] = -4276288;
				formationAway[i][1] = -1;
				focusColors[i][1] = -1;
										
				lowerFillColors[i][1] = -4276288;
				lowerHighlightColors[i][1] = -1;
				formationIndices[i] = 2;
			}
				break;
			case 8: {
				fillColors[i][0] = -5489663;
				formationAway[i][0] = -697848;
				focusColors[i][0] = -697848;
															
				lowerFillColors[i][0] = -5489663;
				lowerHighlightColors[i][0] = -697848;
				
				fillColors[i][1] = -4276288;
				formationAway[i][1] = -16151957;
				focusColors[i][1] = -16151957;
												
				lowerFillColors[i][1] = -4276288;
				lowerHighlightColors[i][1] = -1;
				formationIndices[i] = 0;
			}
				break;
			case 9: {
				fillColors[i][0] = -5800704;
				formationAway[i][0] = -670932;
				focusColors[i][0] = -670932;
														
				lowerFillColors[i][0] = -15652834;
				lowerHighlightColors[i][0] = -13212849;
				
				fillColors[i][1] = -16184032;
				formationAway[i][1] = -15328197;
				focusColors[i][1] = -15328197;
											
				lowerFillColors[i][1] = -4276288;
				lowerHighlightColors[i][1] = -1;
				formationIndices[i] = 0;
			}
				break;
			case 10: {
				fillColors[i][0] = -16698227;
				formationAway[i][0] = -14462043;
				focusColors[i][0] = -14462043;
																		
				lowerFillColors[i][0] = -16698227;
				lowerHighlightColors[i][0] = -16698227;
				
				fillColors[i][1] = -4276288;
				formationAway[i][1] = -1;
				focusColors[i][1] = -1;
															
				lowerFillColors[i][1] = -4276288;
				lowerHighlightColors[i][1] = -1;
				formationIndices[i] = 0;
			}
				break;
			case 11: {
				fillColors[i][0] = -7405306;
				formationAway[i][0] = -328452;
				focusColors[i][0] = -328452;
																				
				lowerFillColors[i][0] = -7405306;
				lowerHighlightColors[i][0] = -3210228;
				
				fillColors[i][1] = -4276288;
				formationAway[i][1] = -1;
				focusColors[i][1] = -1;
																
				lowerFillColors[i][1] = -4276288;
				lowerHighlightColors[i][1] = -1;
				formationIndices[i] = 2;
			}
				break;
			case 12: {
				fillColors[i][0] = -7405306;
				formationAway[i][0] = -3210228;
				focusColors[i][0] = -3210228;
																					
				lowerFillColors[i][0] = -4276288;
				lowerHighlightColors[i][0] = -1;
				
				fillColors[i][1] = -4276288;
				formationAway[i][1] = -3210228;
				focusColors[i][1] = -1;
																	
				lowerFillColors[i][1] = -4276288;
				lowerHighlightColors[i][1] = -1;
				formationIndices[i] = 2;
			}
				break;
			case 13: {
				fillColors[i][0] = -4744192;
				formationAway[i][0] = -929249;
				focusColors[i][0] = -929249;
																					
				lowerFillColors[i][0] = -16699739;
				lowerHighlightColors[i][0] = -15118632;
				
				fillColors[i][1] = -16382459;
				formationAway[i][1] = -15198186;
				focusColors[i][1] = -15198186;
																
				lowerFillColors[i][1] = -4276288;
				lowerHighlightColors[i][1] = -1;
				formationIndices[i] = 0;
			}
				break;
			case 14: {
				fillColors[i][0] = -5701362;
				formationAway[i][0] = -2554858;
				focusColors[i][0] = -2554858;
																							
				lowerFillColors[i][0] = -4276288;
				lowerHighlightColors[i][0] = -1;
				
				fillColors[i][1] = -2709504;
				formationAway[i][1] = -1191311;
				focusColors[i][1] = -1191311;
																		
				lowerFillColors[i][1] = -15461876;
				lowerHighlightColors[i][1] = -13553619;
				formationIndices[i] = 2;
			}
				break;
			case 15: {
				fillColors[i][0] = -5525842;
				formationAway[i][0] = -16759861;
				focusColors[i][0] = -16759861;
																									
				lowerFillColors[i][0] = -5525842;
				lowerHighlightColors[i][0] = -1;
				
				fillColors[i][1] = -5172736;
				formationAway[i][1] = -920846;
				focusColors[i][1] = -920846;
																			
				lowerFillColors[i][1] = -5172736;
				lowerHighlightColors[i][1] = -65536;
				formationIndices[i] = 2;
			}
				break;
			case 16: {
				fillColors[i][0] = -5525842;
				formationAway[i][0] = -920846;
				focusColors[i][0] = -920846;
																										
				lowerFillColors[i][0] = -5172736;
				lowerHighlightColors[i][0] = -65536;
				
				fillColors[i][1] = -5172736;
				formationAway[i][1] = -65536;
				focusColors[i][1] = -65536;
																				
				lowerFillColors[i][1] = -5525842;
				lowerHighlightColors[i][1] = -1;
				formationIndices[i] = 1;
			}
				break;
			case 17: {
				fillColors[i][0] = -6028506;
				formationAway[i][0] = -2031568;
				focusColors[i][0] = -2031568;
																										
				lowerFillColors[i][0] = -5525842;
				lowerHighlightColors[i][0] = -1;
				
				fillColors[i][1] = -16569670;
				formationAway[i][1] = -16106249;
				focusColors[i][1] = -16106249;
																				
				lowerFillColors[i][1] = -5525842;
				lowerHighlightColors[i][1] = -1;
				formationIndices[i] = 1;
			}
				break;
			case 18: {
				fillColors[i][0] = -4766464;
				formationAway[i][0] = -760820;
				focusColors[i][0] = -760820;
																											
				lowerFillColors[i][0] = -5525842;
				lowerHighlightColors[i][0] = -1;
				
				fillColors[i][1] = -12027522;
				formationAway[i][1] = -7948614;
				focusColors[i][1] = -7948614;
																				
				lowerFillColors[i][1] = -14729889;
				lowerHighlightColors[i][1] = -13475962;
				formationIndices[i] = 2;
			}
				break;
			case 19: {
				fillColors[i][0] = -16704927;
				formationAway[i][0] = -15254338;
				focusColors[i][0] = -15254338;
																												
				lowerFillColors[i][0] = -16704927;
				lowerHighlightColors[i][0] = -15254338;
				
				fillColors[i][1] = -16429140;
				formationAway[i][1] = -13270559;
				focusColors[i][1] = -13270559;
																				
				lowerFillColors[i][1] = -5525842;
				lowerHighlightColors[i][1] = -1;
				formationIndices[i] = 0;
			}
				break;
			case 20: {
				fillColors[i][0] = -5525842;
				formationAway[i][0] = -15254338;
				focusColors[i][0] = -986896;
																													
				lowerFillColors[i][0] = -5525842;
				lowerHighlightColors[i][0] = -986896;
				
				fillColors[i][1] = -16437354;
				formationAway[i][1] = -14988352;
				focusColors[i][1] = -14988352;
																			
				lowerFillColors[i][1] = -16437354;
				lowerHighlightColors[i][1] = -14988352;
				formationIndices[i] = 1;
			}
				break;
			case 21: {
				fillColors[i][0] = -5525842;
				formationAway[i][0] = -1112766;
				focusColors[i][0] = -1112766;
																														
				lowerFillColors[i][0] = -14803427;
				lowerHighlightColors[i][0] = -11645364;
				
				fillColors[i][1] = -6553588;
				formationAway[i][1] = -3595215;
				focusColors[i][1] = -3595215;
																			
				lowerFillColors[i][1] = -5525842;
				lowerHighlightColors[i][1] = -986896;
				formationIndices[i] = 2;
			}
				break;
			case 22: {
				fillColors[i][0] = -15722887;
				formationAway[i][0] = -14735716;
				focusColors[i][0] = -14735716;
																																
				lowerFillColors[i][0] = -5525842;
				lowerHighlightColors[i][0] = -986896;
				
				fillColors[i][1] = -4389861;
				formationAway[i][1] = -844746;
				focusColors[i][1] = -844746;
																					
				lowerFillColors[i][1] = -5525842;
				lowerHighlightColors[i][1] = -986896;
				formationIndices[i] = 0;
			}
				break;
			case 23: {
				fillColors[i][0] = -5525842;
				formationAway[i][0] = -16632453;
				focusColors[i][0] = -461066;
																																	
				lowerFillColors[i][0] = -16632453;
				lowerHighlightColors[i][0] = -15442762;
				
				fillColors[i][1] = -16632453;
				formationAway[i][1] = -15442762;
				focusColors[i][1] = -15442762;
																		
				lowerFillColors[i][1] = -5525842;
				lowerHighlightColors[i][1] = -986896;
				formationIndices[i] = 2;
			}
				break;
			case 24: {
				fillColors[i][0] = -16625883;
				formationAway[i][0] = -16679366;
				focusColors[i][0] = -16679366;
																																		
				lowerFillColors[i][0] = -5172736;
				lowerHighlightColors[i][0] = -65536;
				
				fillColors[i][1] = -6846975;
				formationAway[i][1] = -1124583;
				focusColors[i][1] = -1124583;
																				
				lowerFillColors[i][1] = -5172736;
				lowerHighlightColors[i][1] = -65536;
				formationIndices[i] = 0;
			}
				break;
			case 25: {
				fillColors[i][0] = -5525842;
				formationAway[i][0] = -16290473;
				focusColors[i][0] = -394503;
																																			
				lowerFillColors[i][0] = -5525842;
				lowerHighlightColors[i][0] = -986896;
				
				fillColors[i][1] = -16624831;
				formationAway[i][1] = -16290473;
				focusColors[i][1] = -16290473;
																			
				lowerFillColors[i][1] = -5525842;
				lowerHighlightColors[i][1] = -394503;
				formationIndices[i] = 1;
			}
				break;
			case 26: {
				fillColors[i][0] = -4096256;
				formationAway[i][0] = -14796133;
				focusColors[i][0] = -216799;
																																				
				lowerFillColors[i][0] = -4096256;
				lowerHighlightColors[i][0] = -216799;
				
				fillColors[i][1] = -4652259;
				formationAway[i][1] = -14796133;
				focusColors[i][1] = -1765586;
																					
				lowerFillColors[i][1] = -4652259;
				lowerHighlightColors[i][1] = -1765586;
				formationIndices[i] = 2;
			}
				break;
			case 27: {
				fillColors[i][0] = -10876671;
				formationAway[i][0] = -16419769;
				focusColors[i][0] = -7268339;
																																					
				lowerFillColors[i][0] = -10876671;
				lowerHighlightColors[i][0] = -7268339;
				
				fillColors[i][1] = -5525842;
				formationAway[i][1] = -10876671;
				focusColors[i][1] = -592139;
																		
				lowerFillColors[i][1] = -10876671;
				lowerHighlightColors[i][1] = -7268339;
				formationIndices[i] = 1;
			}
				break;
			case 28: {
				fillColors[i][0] = -5525842;
				formationAway[i][0] = -981481;
				focusColors[i][0] = -1184526;
																																						
				lowerFillColors[i][0] = -14539994;
				lowerHighlightColors[i][0] = -12631731;
				
				fillColors[i][1] = -4063229;
				formationAway[i][1] = -981481;
				focusColors[i][1] = -981481;
																				
				lowerFillColors[i][1] = -5525842;
				lowerHighlightColors[i][1] = -592139;
				formationIndices[i] = 2;
			}
				break;
			case 29: {
				fillColors[i][0] = -5525842;
				formationAway[i][0] = -592139;
				focusColors[i][0] = -2613228;
																																							
				lowerFillColors[i][0] = -5525842;
				lowerHighlightColors[i][0] = -592139;
				
				fillColors[i][1] = -16571529;
				formationAway[i][1] = -14663790;
				focusColors[i][1] = -14663790;
																				
				lowerFillColors[i][1] = -5525842;
				lowerHighlightColors[i][1] = -592139;
				formationIndices[i] = 1;
			}
				break;
			case 30: {
				fillColors[i][0] = -5525842;
				formationAway[i][0] = -2613228;
				focusColors[i][0] = -592139;
																																								
				lowerFillColors[i][0] = -5525842;
				lowerHighlightColors[i][0] = -592139;
				
				fillColors[i][1] = -5503734;
				formationAway[i][1] = -2621176;
				focusColors[i][1] = -2621176;
																						
				lowerFillColors[i][1] = -5503734;
				lowerHighlightColors[i][1] = -2621176;
				formationIndices[i] = 1;
			}
				break;
			case 31: {
				fillColors[i][0] = -14941826;
				formationAway[i][0] = -13232721;
				focusColors[i][0] = -13232721;
																																										
				lowerFillColors[i][0] = -5525842;
				lowerHighlightColors[i][0] = -592139;
				
				fillColors[i][1] = -5525842;
				formationAway[i][1] = -592139;
				focusColors[i][1] = -592139;
																		
				lowerFillColors[i][1] = -15461610;
				lowerHighlightColors[i][1] = -13356233;
				formationIndices[i] = 0;
			}
				break;
			}
		}

        // These are cleared before the image is loaded, so if the load below throws they stay
        // null. gameTitle is not cleared here.
        coachName = null;
        focusMarker = null;
        durationLabel = null;
        fillMarker = null;
        backgroundMarker = null;

        // The 2x2 holder is allocated once and then reused, and its four slots are overwritten at
        // the end.
        if (keyImages == null) keyImages = new Image[2][2];

        // A missing or unreadable resource throws IOException here. By then the colour tables have
        // already been replaced, but keyImages and gameState are unchanged.
        Image img = Image.createImage("/res/KEY_NUM88.png");
        
        // one pixel copy of the key image per colour variant
        int[] keyRGB = new int[img.getWidth() * img.getHeight()];
        int[] keyRGB_2 = new int[img.getWidth() * img.getHeight()];
        int[] keyRGB_3 = new int[img.getWidth() * img.getHeight()];
        int[] keyRGB_4 = new int[img.getWidth() * img.getHeight()];
		// All four buffers start as the same unmodified pixels, so each variant is recoloured from
		// the original image rather than from another variant.
		img.getRGB(keyRGB, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
		img.getRGB(keyRGB_2, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
		img.getRGB(keyRGB_3, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
		img.getRGB(keyRGB_4, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
		
		//sampled pixels of the key image give the background colour and the colours to be replaced
        backgroundMarker = String.valueOf(Integer.toHexString(keyRGB[(0) + (0 * img.getWidth())])); //top-left corner is the background color
        // These are flat indices into the pixel array (x + y * width), so the pixel each one
        // points at moves if the image width changes. Each index must be below width * height or
        // this throws ArrayIndexOutOfBoundsException. They are sampled before the loop below
        // overwrites keyRGB.
        fillMarker = String.valueOf(Integer.toHexString(keyRGB[(183)]));
        durationLabel = String.valueOf(Integer.toHexString(keyRGB[(213)]));
        focusMarker = String.valueOf(Integer.toHexString(keyRGB[(197)]));
        coachName = String.valueOf(Integer.toHexString(keyRGB[(290)]));
        gameTitle = String.valueOf(Integer.toHexString(keyRGB[(320)]));

		//recolour the marker pixels; rows above 19 and the rest use different colour sets
		for (int y = 0; y < img.getHeight(); y++) {
			for (int x = 0; x < img.getWidth(); x++) {
				// Integer.toHexString is one-to-one on int, so comparing these strings gives the
				// same result as comparing the ARGB ints directly. The background test runs first,
				// so a marker colour equal to the corner colour is turned transparent and never
				// recoloured.
				if (!Integer.toHexString(keyRGB[x + (y * img.getWidth())]).equals(backgroundMarker)) {
					// keyRGB is read at this index before it is written at the same index. Every
					// pixel is therefore matched against its original colour, even though keyRGB
					// is also an output buffer.
					String s = Integer.toHexString(keyRGB[x + (y * img.getWidth())]);

					// Rows 0 to 18 are matched only against the three upper markers, and rows from
					// 19 down only against the two lower ones. A pixel matching no marker for its
					// row keeps its original colour in all four copies.
					if (y < 19) {
						// If two sampled markers share a colour, the first branch wins. In that
						// case fillMarker takes priority over durationLabel and focusMarker, and
						// the later branches never fire.
						if (s.equals(fillMarker)) {
							keyRGB[x + (y * img.getWidth())] = fillColors[0][0];
							keyRGB_2[x + (y * img.getWidth())] = fillColors[0][1];
							keyRGB_3[x + (y * img.getWidth())] = fillColors[1][0];
							keyRGB_4[x + (y * img.getWidth())] = fillColors[1][1];
						} else if (s.equals(durationLabel)) {
							keyRGB[x + (y * img.getWidth())] = formationAway[0][0];
							keyRGB_2[x + (y * img.getWidth())] = formationAway[0][1];
							keyRGB_3[x + (y * img.getWidth())] = formationAway[1][0];
							keyRGB_4[x + (y * img.getWidth())] = formationAway[1][1];
						} else if (s.equals(focusMarker)) {
							keyRGB[x + (y * img.getWidth())] = focusColors[0][0];
							keyRGB_2[x + (y * img.getWidth())] = focusColors[0][1];
							keyRGB_3[x + (y * img.getWidth())] = focusColors[1][0];
							keyRGB_4[x + (y * img.getWidth())] = focusColors[1][1];
						}
					} else {
						// The same first-match rule applies here: if coachName and gameTitle
						// sample the same colour, gameTitle's colours are never used.
						if (s.equals(coachName)) {
							keyRGB[x + (y * img.getWidth())] = lowerFillColors[0][0];
							keyRGB_2[x + (y * img.getWidth())] = lowerFillColors[0][1];
							keyRGB_3[x + (y * img.getWidth())] = lowerFillColors[1][0];
							keyRGB_4[x + (y * img.getWidth())] = lowerFillColors[1][1];
						} else if (s.equals(gameTitle)) {
							keyRGB[x + (y * img.getWidth())] = lowerHighlightColors[0][0];
							keyRGB_2[x + (y * img.getWidth())] = lowerHighlightColors[0][1];
							keyRGB_3[x + (y * img.getWidth())] = lowerHighlightColors[1][0];
							keyRGB_4[x + (y * img.getWidth())] = lowerHighlightColors[1][1];
						}
					}
				} else { //make the backgrounds transparent 
					// An alpha of 0 makes the pixel fully transparent, because the images are
					// built with processAlpha true.
					keyRGB[x + (y * img.getWidth())] = 0x00000000;
					keyRGB_2[x + (y * img.getWidth())] = 0x00000000;
					keyRGB_3[x + (y * img.getWidth())] = 0x00000000;
					keyRGB_4[x + (y * img.getWidth())] = 0x00000000;
				}
			}
		}
		
		// Passing processAlpha as true keeps the alpha byte of each int. Without it, the cleared
		// background would be drawn opaque.
		keyImages[0][0] = Image.createRGBImage(keyRGB, img.getWidth(), img.getHeight(), true);
		keyImages[0][1] = Image.createRGBImage(keyRGB_2, img.getWidth(), img.getHeight(), true);
		keyImages[1][0] = Image.createRGBImage(keyRGB_3, img.getWidth(), img.getHeight(), true);
		keyImages[1][1] = Image.createRGBImage(keyRGB_4, img.getWidth(), img.getHeight(), true);
		
        // These two lines run only if everything above succeeded, so gameState 2 is reached only
        // once all four key images exist.
        animTick = 0;
        gameState = 2;
    }
}
