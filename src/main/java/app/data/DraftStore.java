/*
 * Keeps one Draft of Anime entries in the default MMKV store under a single key, reached through a
 * lazily created singleton. Each save or remove reads the whole draft, edits its list in memory
 * and writes the whole draft back.
 */
package app.data;

import com.dalmeren.anime.entity.Anime;
import com.dalmeren.func.entity.Draft;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class DraftStore {

    public static DraftStore getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private final String storageKey;

    private DraftStore() {
        storageKey = "draft";
    }

    /**
     * Upserts by id: the first entry with a matching id is replaced in place, otherwise the anime
     * is appended, and the draft is then written back in either case.
     */
    public void save(Anime updated) {
        Draft draft = getDraft();
        List<Anime> list = draft.animeList;

        int idx = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == updated.getId()) {
                idx = i;
                break;
            }
        }

        if (idx != -1) {
            draft.animeList.set(idx, updated);
        } else {
            draft.animeList.add(updated);
        }

        MMKV.defaultMMKV().encode(storageKey, draft);
    }

    /**
     * Deletes only the first entry whose id matches and writes back only when something was
     * removed, so an unknown id leaves storage untouched.
     */
    public void remove(Anime del) {
        Draft draft = getDraft();
        List<Anime> list = draft.animeList;

        int idx = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == del.getId()) {
                idx = i;
                break;
            }
        }

        if (idx != -1) {
            draft.animeList.remove(idx);
            MMKV.defaultMMKV().encode(storageKey, draft);
        }
    }

    /**
     * Returns a new empty Draft when nothing is stored yet, so callers never receive null from
     * here.
     */
    public Draft getDraft() {
        Draft stored = MMKV.defaultMMKV().decodeParcelable(storageKey, Draft.class);
        return stored != null ? stored : new Draft();
    }

    private static class InstanceHolder {
        private static final DraftStore INSTANCE = new DraftStore();
    }
}
