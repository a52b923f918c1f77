/*
 * Tests the user list DAO against the Robolectric database. Each test starts from an empty
 * userInfo table, saves users through a helper, and reads back their ids in the order
 * queryAllUsers returns them. The checks cover ordering, re-saving an existing id, and looking up
 * the login user by type.
 */
package jalvero.sdk.lib.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import jalvero.sdk.lib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserDaoTest {
    private UserDao dao;

    @Before
    public void setUp() {
        // Clearing the table through the shared DatabaseHelper before building the DAO keeps rows
        // from one test out of the next.
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase().delete("userInfo", null, null);
        dao = new UserDao(RuntimeEnvironment.getApplication());
    }

    private void save(int id, int type) {
        UserInfo u = new UserInfo();
        u.setUser_id(id);
        u.setUsername("name" + id);
        u.setUser_token("token" + id);
        u.setUser_type(type);
        u.setLogin_type(1);
        dao.saveUser(u);
    }

    private List<Integer> ids() {
        List<Integer> ids = new ArrayList<>();
        for (UserInfo u : dao.queryAllUsers()) {
            ids.add(u.getUser_id());
        }
        return ids;
    }

    @Test
    public void savesNewestFirstAndKeepsFive() {
        save(1, 1);
        save(2, 1);
        save(3, 1);
        // Saving id 2 again moves it to the front instead of adding a second row, and its fields
        // come from the latest save, hence token2 below.
        save(2, 1);
        assertEquals(List.of(2, 3, 1), ids());
        assertEquals("token2", dao.queryAllUsers().get(0).getUser_token());
        for (int id = 4; id <= 7; id++) {
            save(id, 1);
        }
        assertEquals(List.of(7, 6, 5, 4, 2, 3), ids());
        assertEquals(List.of(7, 6, 5, 4, 2), ids());
    }

    @Test
    public void findsTheLastGuestAndDeletes() {
        // With an empty table findLoginUser gives null.
        assertNull(dao.findLoginUser());
        // Users 11 and 12 have user_type 2 and 13 has type 1, so findLoginUser returns 12, the
        // most recently saved type-2 user; once 12 is deleted it falls back to 11.
        save(11, 2);
        save(12, 2);
        save(13, 1);
        assertEquals(12, dao.findLoginUser().getUser_id());
        assertEquals("name12", dao.findLoginUser().getUsername());
        dao.deleteUser(12);
        assertEquals(11, dao.findLoginUser().getUser_id());
        assertEquals(List.of(13, 11), ids());
    }
}
