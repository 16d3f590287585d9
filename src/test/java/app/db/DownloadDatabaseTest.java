/*
 * Checks under Robolectric that the download database stores course sections per user, with
 * progress and deletion, and keeps only a user's ten newest search records. setUp takes the
 * database from the Robolectric application, and each test writes through the insert methods
 * before reading back.
 */
package app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.core.model.CourseSection;
import app.core.model.SearchRecord;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadDatabaseTest {
    private DownloadDatabase database;

    @Before
    public void setUp() {
        database = DownloadDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Each field derives from the ids or is fixed, so id s1 with chapter c1 gives vid-s1, Section
     * s1 and Chapter c1.
     */
    private static CourseSection section(String id, String chapterId) {
        CourseSection section = new CourseSection();
        section.setId(id);
        section.setVid("vid-" + id);
        section.setName("Section " + id);
        section.setDuration("125");
        section.setFileSize(3_000_000L);
        section.setChapterId(chapterId);
        section.setChapterName("Chapter " + chapterId);
        section.setSectionCount(2);
        return section;
    }

    @Test
    public void sectionsAreSavedPerUserWithProgressAndDeleted() {
        database.insertSection(section("s1", "c1"), "u1");
        database.insertSection(section("s2", "c1"), "u1");
        database.insertSection(section("s3", "c2"), "u2");
        // s1 again for u2: the same section id under another user is a separate entry, as the
        // isSectionSaved checks show.
        database.insertSection(section("s1", "c1"), "u2");
        database.updateSectionProgress(40, 100, "s1", "u1");

        ArrayList<CourseSection> sections = database.getSectionsByUser("u1");
        assertEquals(2, sections.size());
        // The order of getSectionsByUser isn't asserted, so s1 is picked by its id.
        CourseSection first = sections.get(0).getId().equals("s1") ? sections.get(0) : sections.get(1);
        assertEquals("vid-s1", first.getVid());
        // The chapter id given on insert comes back as the parent id, and progress 40 of 100 comes
        // back as percent and total.
        assertEquals("c1", first.getParentId());
        assertEquals(40, first.getPercent());
        assertEquals(100, first.getTotal());
        assertEquals(2, database.getSectionsByChapter("c1", "u1").size());
        assertTrue(database.isSectionSaved("s3", "u2"));
        assertTrue(database.isSectionSaved("s1", "u2"));
        assertFalse(database.isSectionSaved("s3", "u1"));

        database.deleteSection(first);
        assertFalse(database.isSectionSaved("s1", "u1"));
        assertEquals(1, database.getSectionsByUser("u1").size());
    }

    @Test
    public void recentSearchesKeepTheTenNewestAndDeleteTheRest() {
        // Times 1 to 12 make word12 the newest; after getRecentSearches returns ten, word12 down
        // to word3, neither word1 nor word2 is stored any more.
        for (int i = 1; i <= 12; i++) {
            SearchRecord record = new SearchRecord("u1");
            record.setTime(i);
            record.setContent("word" + i);
            database.insertSearchRecord(record);
        }

        ArrayList<SearchRecord> recent = database.getRecentSearches("u1");
        assertEquals(10, recent.size());
        assertEquals("word12", recent.get(0).getContent());
        assertEquals("word3", recent.get(9).getContent());
        assertFalse(database.hasSearchRecord("word2", "u1"));
        assertFalse(database.hasSearchRecord("word1", "u1"));
        assertTrue(database.hasSearchRecord("word3", "u1"));

        database.deleteSearchRecord(recent.get(0));
        assertFalse(database.hasSearchRecord("word12", "u1"));
    }
}
