package com.soltator.jsonModels;

import com.soltator.databasemanager.othermodels.Progress;
import com.soltator.databasemanager.vivinomodels.Adventure;
import java.io.Serializable;

public class WineAdventure implements Serializable {

    // The progress step sent for a user's adventure
    public static class ProgressBackend implements Serializable {
        public Progress.ProgressStatus status;

        public ProgressBackend() {
        }

        public ProgressBackend(Progress.ProgressStatus status) {
            this.status = status;
        }

        // Progress sent for one completed challenge
        public Long challenge_id;

        public ProgressBackend(Long challengeId) {
            this.challenge_id = challengeId;
        }
    }

    // A user's adventure as the server sends it: the adventure, its user and the progress made
    public static class UserAdventureBackend implements Serializable {
        public Long id;
        public Long user_id;
        public Long adventure_id;
        public Progress progress;
        public Adventure adventure;
    }
}
