package com.soltator.jsonModels;

import com.soltator.databasemanager.othermodels.Progress;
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

    public static class UserAdventureBackend implements Serializable {
    }
}
