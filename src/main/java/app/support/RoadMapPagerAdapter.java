/*
 * Supplies a fixed set of seven chart pages for a pager, all built from one RoadMapData object.
 * The constructor reads the range-of-motion, repetition and steps series, each in a regular and a
 * monthly form, into fields, and getItem maps each position to one builder method. Each builder
 * uses the regular series when mode is 1 and the monthly series for any other mode. It takes the
 * entry at its own index when the array is long enough, and otherwise builds a fallback graph from
 * RoadMapData itself. Any exception inside a builder is logged and replaced by an empty Fragment,
 * so the pager still receives a page.
 */
package app.support;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lanlero.models.roadmap.ROMGraphs;
import com.lanlero.models.roadmap.ROMGraphsMonthly;
import com.lanlero.models.roadmap.RepetitionGraphs;
import com.lanlero.models.roadmap.RepetitionGraphsMonthly;
import com.lanlero.models.roadmap.RoadMapData;

import java.util.LinkedHashMap;

/**
 * FragmentStatePagerAdapter calls getItem only when a page is needed and may destroy and later
 * recreate off-screen pages. Each builder therefore may run more than once for a position, and it
 * creates a new fragment on every call.
 */
public final class RoadMapPagerAdapter extends FragmentStatePagerAdapter {

   public static final RoadMapPagerAdapter.Companion Companion = new RoadMapPagerAdapter.Companion();

   public final Context context;

   /**
    * The simple class name, used as the log tag in the catch block of every builder.
    */
   public final String tag = RoadMapPagerAdapter.class.getSimpleName();

   /**
    * Obtained once per adapter. Each builder writes the exception's localized message through it
    * before returning an empty page.
    */
   public final Logger logger = Logger.Companion.getInstance();

   /**
    * Regular range-of-motion series, used when mode is 1. Index 0 feeds page 0 and index 1 feeds
    * page 1, so entries past index 1 are never shown.
    */
   public ROMGraphs[] romGraphs;

   /**
    * Regular repetition series, used when mode is 1. Indices 0 to 3 feed pages 2 to 5 in order, so
    * entries past index 3 are never shown.
    */
   public RepetitionGraphs[] repetitionGraphs;

   /**
    * Steps values keyed by string, used when mode is 1. A LinkedHashMap keeps insertion order, and
    * the map is handed whole to the steps graph.
    */
   public LinkedHashMap<String, Integer> stepsGraphs;

   /**
    * Monthly counterpart of romGraphs, read for any mode other than 1, with the same index-to-page
    * mapping.
    */
   public ROMGraphsMonthly[] romGraphsMonthly;

   /**
    * Source of every series. It also supplies the surgery date and pre-op average steps, which are
    * read again on each page build rather than stored in fields.
    */
   public final RoadMapData roadMapData;
   /**
    * Monthly counterpart of repetitionGraphs, read when mode is not 1.
    */
   public RepetitionGraphsMonthly[] repetitionGraphsMonthly;
   /**
    * Monthly counterpart of stepsGraphs, read when mode is not 1.
    */
   public LinkedHashMap<String, Integer> stepsGraphsMonthly;

   /**
    * Has no members, and nothing in this adapter reads the Companion constant.
    */
   public static final class Companion {

   }

   /**
    * A value of 1 selects the regular series, and every other value selects the monthly ones. The
    * field is public and not final, so a change affects only pages built after it. Pages that
    * already exist keep the mode they were given.
    */
   public int mode;

   /**
    * All six series are read from data once, here. The builders then read only these fields, so
    * reassigning a field changes what later pages show. A null data throws NullPointerException
    * here, before any page exists.
    */
   public RoadMapPagerAdapter(FragmentManager fragmentManager, Context context, int mode, RoadMapData data) {
      super(fragmentManager);
      this.context = context;
      this.roadMapData = data;
      this.mode = mode;
      this.romGraphs = this.roadMapData.getRomGraphs$app_patientProdRelease();
      this.repetitionGraphs = this.roadMapData.getRepetitionGraphs();
      this.stepsGraphs = this.roadMapData.getStepsGraphs();
      this.romGraphsMonthly = this.roadMapData.getRomGraphsMonthlies$app_patientProdRelease();
      this.repetitionGraphsMonthly = this.roadMapData.getRepetitionGraphsMonthlies$app_patientProdRelease();
      this.stepsGraphsMonthly = this.roadMapData.getStepsGraphsMonthly();
   }

   @Override
   public int getCount() {
      // Fixed at seven to match cases 0 to 6 in getItem. A page still counts when its series is
      // missing, because it is shown as a fallback graph.
      return 7;
   }

   // Pages 0-1 show ROM graphs, 2-5 repetition graphs and 6 the steps graph.
   @Override
   public Fragment getItem(int position) {
      Fragment fragment;
      // Each case delegates to a builder that catches any Exception itself, so a bad series yields
      // a blank page instead of an exception out of getItem.
      switch(position) {
      case 0:
         fragment = this.getRomFragment0();
         break;
      case 1:
         fragment = this.getRomFragment1();
         break;
      case 2:
         fragment = this.getRepetitionFragment0();
         break;
      case 3:
         fragment = this.getRepetitionFragment1();
         break;
      case 4:
         fragment = this.getRepetitionFragment2();
         break;
      case 5:
         fragment = this.getRepetitionFragment3();
         break;
      case 6:
         fragment = this.getStepsFragment();
         break;
      default:
         // Not reached for positions below getCount. It returns a blank page rather than throwing.
         fragment = new Fragment();
      }

      return fragment;
   }

   /**
    * Builds page 3 from repetition entry index 1, so it needs at least two entries. It chooses
    * between the regular and monthly arrays by mode and falls back like the other builders.
    */
   public final Fragment getRepetitionFragment1() {
      try {
         if (this.mode == 1) {
            if (this.repetitionGraphs != null) {
               RepetitionGraphs[] graphs = this.repetitionGraphs;
               // Set only when graphs is non-null, which the check above already guarantees, so
               // the unboxing below never meets null.
               Boolean isEmpty;
               if (graphs != null) {
                  isEmpty = Boolean.valueOf(graphs.length == 0);
               } else {
                  isEmpty = null;
               }

               // Index 1 needs at least two entries. A shorter array falls through to the
               // RoadMapData-based graph below.
               if (!isEmpty.booleanValue() && graphs.length > 1) {
                  // With three entries, length 3 passes the guard and entry 1 is shown. With one
                  // entry, length 1 fails the guard and the code falls to the RoadMapData graph.
                  return new BarGraphFragment(this.context, graphs[1], graphs[1].getExercisetype(), this.mode, this.roadMapData.getSurgeryDate());
               }
            }

            // Fallback for mode 1 when the regular array is null or too short. The whole
            // RoadMapData is handed to the graph instead of one entry.
            return new BarGraphFragment(this.context, this.roadMapData, this.mode, this.roadMapData.getSurgeryDate());
         }

         // Reached for any mode other than 1. It uses the monthly array with the same index and
         // length rule.
         if (this.repetitionGraphsMonthly != null) {
            RepetitionGraphsMonthly[] monthly = this.repetitionGraphsMonthly;
            Boolean isEmpty = null;
            if (monthly != null) {
               isEmpty = Boolean.valueOf(monthly.length == 0);
            }

            if (!isEmpty.booleanValue() && monthly.length > 1) {
               return new BarGraphFragment(this.context, monthly[1], monthly[1].getExercisetype(), this.mode, this.roadMapData.getSurgeryDate());
            }
         }

         // Also reached when the monthly array is null or has fewer than two entries.
         return new BarGraphFragment(this.context, this.roadMapData, this.mode, this.roadMapData.getSurgeryDate());
      } catch (Exception exception) {
         // Only the exception's message is logged before the blank page is returned, so the stack
         // trace is not kept.
         this.logger.log(this.tag, exception.getLocalizedMessage());
         return new Fragment();
      }
   }

   /**
    * Builds page 1, using the ROM entry at index 1. It needs at least two entries; with fewer it
    * falls back to the RoadMapData-based graph.
    */
   public final Fragment getRomFragment1() {
      try {
         if (this.mode == 1) {
            if (this.romGraphs != null) {
               ROMGraphs[] graphs = this.romGraphs;
               Boolean isEmpty;
               if (graphs != null) {
                  isEmpty = Boolean.valueOf(graphs.length == 0);
               } else {
                  isEmpty = null;
               }

               // For example, two ROM entries give length 2, which passes the guard and shows
               // entry 1. A single entry leaves page 1 with the fallback graph.
               if (!isEmpty.booleanValue() && graphs.length > 1) {
                  return new RomGraphFragment(this.context, graphs[1], graphs[1].getExercisetype(), this.mode, this.roadMapData.getSurgeryDate());
               }
            }

            return new RomGraphFragment(this.context, this.roadMapData, this.mode, this.roadMapData.getSurgeryDate());
         }

         if (this.romGraphsMonthly != null) {
            ROMGraphsMonthly[] monthly = this.romGraphsMonthly;
            Boolean isEmpty = null;
            if (monthly != null) {
               isEmpty = Boolean.valueOf(monthly.length == 0);
            }

            // For any mode other than 1, the same two-entry rule applies to the monthly ROM array.
            if (!isEmpty.booleanValue() && monthly.length > 1) {
               return new RomGraphFragment(this.context, monthly[1], monthly[1].getExercisetype(), this.mode, this.roadMapData.getSurgeryDate());
            }
         }

         return new RomGraphFragment(this.context, this.roadMapData, this.mode, this.roadMapData.getSurgeryDate());
      } catch (Exception exception) {
         this.logger.log(this.tag, exception.getLocalizedMessage());
         return new Fragment();
      }
   }

   /**
    * Builds page 5, using the repetition entry at index 3. It needs at least four entries, or it
    * falls back to the RoadMapData-based graph.
    */
   public final Fragment getRepetitionFragment3() {
      try {
         if (this.mode == 1) {
            if (this.repetitionGraphs != null) {
               RepetitionGraphs[] graphs = this.repetitionGraphs;
               Boolean isEmpty;
               if (graphs != null) {
                  isEmpty = Boolean.valueOf(graphs.length == 0);
               } else {
                  isEmpty = null;
               }

               // For example, four entries give length 4, which passes the guard and shows entry
               // 3. With three entries, page 5 becomes the fallback graph while pages 2 to 4 still
               // show entries 0 to 2.
               if (!isEmpty.booleanValue() && graphs.length > 3) {
                  return new BarGraphFragment(this.context, graphs[3], graphs[3].getExercisetype(), this.mode, this.roadMapData.getSurgeryDate());
               }
            }

            return new BarGraphFragment(this.context, this.roadMapData, this.mode, this.roadMapData.getSurgeryDate());
         }

         if (this.repetitionGraphsMonthly != null) {
            RepetitionGraphsMonthly[] monthly = this.repetitionGraphsMonthly;
            Boolean isEmpty = null;
            if (monthly != null) {
               isEmpty = Boolean.valueOf(monthly.length == 0);
            }

            if (!isEmpty.booleanValue() && monthly.length > 3) {
               return new BarGraphFragment(this.context, monthly[3], monthly[3].getExercisetype(), this.mode, this.roadMapData.getSurgeryDate());
            }
         }

         return new BarGraphFragment(this.context, this.roadMapData, this.mode, this.roadMapData.getSurgeryDate());
      } catch (Exception exception) {
         this.logger.log(this.tag, exception.getLocalizedMessage());
         return new Fragment();
      }
   }

   /**
    * Builds page 6 as a steps bar graph. Its fallback is a BarGraphFragment2 built without any
    * map, not one built from RoadMapData, and both forms receive the surgery date and pre-op
    * average steps.
    */
   public final Fragment getStepsFragment() {
      try {
         if (this.mode == 1) {
            if (this.stepsGraphs != null) {
               LinkedHashMap<String, Integer> steps = this.stepsGraphs;
               Boolean isEmpty;
               if (steps != null) {
                  isEmpty = Boolean.valueOf(steps.isEmpty());
               } else {
                  isEmpty = null;
               }

               // Any non-empty map is used whole. There is no per-index pick as on the array
               // pages.
               if (!isEmpty.booleanValue()) {
                  return new BarGraphFragment2(this.context, this.stepsGraphs, 0, this.mode, this.roadMapData.getSurgeryDate(), this.roadMapData.getPreOpAverageSteps());
               }
            }

            // Same arguments without the map, used when stepsGraphs is null or empty.
            return new BarGraphFragment2(this.context, 0, this.mode, this.roadMapData.getSurgeryDate(), this.roadMapData.getPreOpAverageSteps());
         }

         // For any mode other than 1, the monthly map is tried instead, under the same non-empty
         // rule.
         if (this.stepsGraphsMonthly != null) {
            LinkedHashMap<String, Integer> steps = this.stepsGraphsMonthly;
            Boolean isEmpty = null;
            if (steps != null) {
               isEmpty = Boolean.valueOf(steps.isEmpty());
            }

            if (!isEmpty.booleanValue()) {
               return new BarGraphFragment2(this.context, this.stepsGraphsMonthly, 0, this.mode, this.roadMapData.getSurgeryDate(), this.roadMapData.getPreOpAverageSteps());
            }
         }

         return new BarGraphFragment2(this.context, 0, this.mode, this.roadMapData.getSurgeryDate(), this.roadMapData.getPreOpAverageSteps());
      } catch (Exception exception) {
         this.logger.log(this.tag, exception.getLocalizedMessage());
         return new Fragment();
      }
   }

   /**
    * Builds page 4, using the repetition entry at index 2. It needs at least three entries, or it
    * falls back to the RoadMapData-based graph.
    */
   public final Fragment getRepetitionFragment2() {
      try {
         if (this.mode == 1) {
            if (this.repetitionGraphs != null) {
               RepetitionGraphs[] graphs = this.repetitionGraphs;
               Boolean isEmpty;
               if (graphs != null) {
                  isEmpty = Boolean.valueOf(graphs.length == 0);
               } else {
                  isEmpty = null;
               }

               // For example, three entries give length 3, which passes the guard and shows entry
               // 2. Two entries leave page 4 with the fallback graph.
               if (!isEmpty.booleanValue() && graphs.length > 2) {
                  return new BarGraphFragment(this.context, graphs[2], graphs[2].getExercisetype(), this.mode, this.roadMapData.getSurgeryDate());
               }
            }

            return new BarGraphFragment(this.context, this.roadMapData, this.mode, this.roadMapData.getSurgeryDate());
         }

         if (this.repetitionGraphsMonthly != null) {
            RepetitionGraphsMonthly[] monthly = this.repetitionGraphsMonthly;
            Boolean isEmpty = null;
            if (monthly != null) {
               isEmpty = Boolean.valueOf(monthly.length == 0);
            }

            if (!isEmpty.booleanValue() && monthly.length > 2) {
               return new BarGraphFragment(this.context, monthly[2], monthly[2].getExercisetype(), this.mode, this.roadMapData.getSurgeryDate());
            }
         }

         return new BarGraphFragment(this.context, this.roadMapData, this.mode, this.roadMapData.getSurgeryDate());
      } catch (Exception exception) {
         this.logger.log(this.tag, exception.getLocalizedMessage());
         return new Fragment();
      }
   }

   /**
    * Builds page 2, using the repetition entry at index 0. Any non-empty array is enough here,
    * unlike pages 3 to 5, which need more entries.
    */
   public final Fragment getRepetitionFragment0() {
      try {
         if (this.mode == 1) {
            if (this.repetitionGraphs != null) {
               RepetitionGraphs[] graphs = this.repetitionGraphs;
               Boolean isEmpty;
               if (graphs != null) {
                  if (graphs.length == 0) {
                     isEmpty = Boolean.valueOf(true);
                  } else {
                     isEmpty = Boolean.valueOf(false);
                  }
               } else {
                  isEmpty = null;
               }

               // Any length of 1 or more reaches index 0, so emptiness is the only guard this page
               // needs.
               if (!isEmpty.booleanValue()) {
                  return new BarGraphFragment(this.context, graphs[0], graphs[0].getExercisetype(), this.mode, this.roadMapData.getSurgeryDate());
               }
            }

            return new BarGraphFragment(this.context, this.roadMapData, this.mode, this.roadMapData.getSurgeryDate());
         }

         if (this.repetitionGraphsMonthly != null) {
            RepetitionGraphsMonthly[] monthly = this.repetitionGraphsMonthly;
            Boolean isEmpty = null;
            if (monthly != null) {
               if (monthly.length == 0) {
                  isEmpty = Boolean.valueOf(true);
               } else {
                  isEmpty = Boolean.valueOf(false);
               }
            }

            // The monthly array follows the same rule: one entry is enough to show monthly entry
            // 0.
            if (!isEmpty.booleanValue()) {
               return new BarGraphFragment(this.context, monthly[0], monthly[0].getExercisetype(), this.mode, this.roadMapData.getSurgeryDate());
            }
         }

         return new BarGraphFragment(this.context, this.roadMapData, this.mode, this.roadMapData.getSurgeryDate());
      } catch (Exception exception) {
         this.logger.log(this.tag, exception.getLocalizedMessage());
         return new Fragment();
      }
   }

   /**
    * Builds page 0 from ROM entry index 0 when the array chosen by mode is non-empty, and from
    * RoadMapData otherwise. Like every builder, it turns any exception into a logged message and a
    * blank Fragment.
    */
   public final Fragment getRomFragment0() {
      try {
         if (this.mode == 1) {
            if (this.romGraphs != null) {
               ROMGraphs[] graphs = this.romGraphs;
               Boolean isEmpty;
               if (graphs != null) {
                  if (graphs.length == 0) {
                     isEmpty = Boolean.valueOf(true);
                  } else {
                     isEmpty = Boolean.valueOf(false);
                  }
               } else {
                  isEmpty = null;
               }

               // The null check above guarantees isEmpty was set, so this unboxing never meets
               // null.
               if (!isEmpty.booleanValue()) {
                  return new RomGraphFragment(this.context, graphs[0], graphs[0].getExercisetype(), this.mode, this.roadMapData.getSurgeryDate());
               }
            }

            return new RomGraphFragment(this.context, this.roadMapData, this.mode, this.roadMapData.getSurgeryDate());
         }

         if (this.romGraphsMonthly != null) {
            ROMGraphsMonthly[] monthly = this.romGraphsMonthly;
            Boolean isEmpty = null;
            if (monthly != null) {
               if (monthly.length == 0) {
                  isEmpty = Boolean.valueOf(true);
               } else {
                  isEmpty = Boolean.valueOf(false);
               }
            }

            if (!isEmpty.booleanValue()) {
               // For any mode other than 1, a single monthly ROM entry is enough to fill page 0.
               return new RomGraphFragment(this.context, monthly[0], monthly[0].getExercisetype(), this.mode, this.roadMapData.getSurgeryDate());
            }
         }

         return new RomGraphFragment(this.context, this.roadMapData, this.mode, this.roadMapData.getSurgeryDate());
      } catch (Exception exception) {
         // The log uses the same tag and message-only form as the other builders, and the empty
         // Fragment keeps the pager at seven pages.
         this.logger.log(this.tag, exception.getLocalizedMessage());
         return new Fragment();
      }
   }
}
