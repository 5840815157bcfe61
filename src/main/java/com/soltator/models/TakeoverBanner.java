package com.soltator.models;

import java.io.Serializable;
import java.util.List;

/** A takeover banner as the server sends it; handed to the takeover fragments as "takeover_banner". */
public class TakeoverBanner implements Serializable {
    public BannerType type;
    public String title_message;
    public String message;
    public Image top_image_url;
    public String action_button_text;
    public String skip_button_text;
    public Band band;
    public List<AnswerOption> answer_options;
    public List<TakeoverMessage> messages;
}
