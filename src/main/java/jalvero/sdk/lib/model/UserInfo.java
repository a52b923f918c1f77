/*
 * Serializable account record holding ids, a token, nickname, mobile and int status values, plus a
 * nested GameInfo in login_data. GameInfo is also Serializable, so Java serialization of a
 * UserInfo carries login_data along with it. Both classes expose plain getters and setters and a
 * toString that prints every field.
 */
package jalvero.sdk.lib.model;

import java.io.Serializable;

public class UserInfo implements Serializable {

    /**
     * Int fields start at 0 until set, so absent values and explicit zeros look the same through
     * the getters.
     */
    private int indent_id;
    private int user_id;
    private String username;
    private int user_type;
    /**
     * String fields stay null until set, and toString then prints them as 'null' inside quotes.
     */
    private String user_token;
    private String created_at;
    private int is_adult;
    private int is_real_name;
    private int is_bind_mobile;
    private String time;
    private String nickname;
    private String mobile;
    /**
     * login_data may stay null; serializing the outer object then writes null for it, and toString
     * prints login_data=null.
     */
    private GameInfo login_data;
    /**
     * login_type starts at 0 and loginOut at false; both are written out explicitly even though
     * they equal the defaults.
     */
    private int login_type = 0;
    private boolean loginOut = false;

    public boolean isLoginOut() {
        return loginOut;
    }

    public void setLoginOut(boolean loginOut) {
        this.loginOut = loginOut;
    }

    public int getIndent_id() {
        return indent_id;
    }

    public void setIndent_id(int indent_id) {
        this.indent_id = indent_id;
    }

    public int getLogin_type() {
        return login_type;
    }

    public void setLogin_type(int login_type) {
        this.login_type = login_type;
    }

    public String getTime() {
        return time;
    }


    public void setTime(String time) {
        this.time = time;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getUser_type() {
        return user_type;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public int getIs_adult() {
        return is_adult;
    }

    public void setIs_adult(int is_adult) {
        this.is_adult = is_adult;
    }

    public int getIs_real_name() {
        return is_real_name;
    }

    public void setIs_real_name(int is_real_name) {
        this.is_real_name = is_real_name;
    }

    public int getIs_bind_mobile() {
        return is_bind_mobile;
    }

    public void setIs_bind_mobile(int is_bind_mobile) {
        this.is_bind_mobile = is_bind_mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public GameInfo getLogin_data() {
        return login_data;
    }

    public void setLogin_data(GameInfo login_data) {
        this.login_data = login_data;
    }

    /**
     * Static nested class, so it holds no reference to a UserInfo and can be serialized on its
     * own.
     */
    public static class GameInfo implements Serializable {

        /**
         * user_id is a String here but an int on UserInfo, so comparing the two needs a
         * conversion, for example 42 against "42".
         */
        private String user_id;
        private int user_type;
        /**
         * age and is_adult are separate ints, and nothing here derives one from the other.
         */
        private int age;
        private int is_adult;
        private int is_bind_mobile;
        /**
         * timestamp, ext_param and signature are opaque Strings that nothing here parses, checks
         * or computes.
         */
        private String timestamp;
        private String ext_param;
        private String signature;

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public int getUser_type() {
            return user_type;
        }

        public void setUser_type(int user_type) {
            this.user_type = user_type;
        }

        public int getIs_adult() {
            return is_adult;
        }

        public void setIs_adult(int is_adult) {
            this.is_adult = is_adult;
        }

        public String getExt_param() {
            return ext_param;
        }

        public void setExt_param(String ext_param) {
            this.ext_param = ext_param;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public int getIs_bind_mobile() {
            return is_bind_mobile;
        }

        public void setIs_bind_mobile(int is_bind_mobile) {
            this.is_bind_mobile = is_bind_mobile;
        }

        @Override
        public String toString() {
            // Quotes String fields and prints ints bare, so an unset timestamp shows as
            // timestamp='null'.
            return "GameInfo{" +
                    "user_id='" + user_id + '\'' +
                    ", user_type=" + user_type +
                    ", age=" + age +
                    ", is_adult=" + is_adult +
                    ", is_bind_mobile=" + is_bind_mobile +
                    ", timestamp='" + timestamp + '\'' +
                    ", ext_param='" + ext_param + '\'' +
                    ", signature='" + signature + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // login_data is appended through GameInfo.toString, so the output nests a GameInfo block,
        // or shows null when it is unset.
        return "UserInfo{" +
                "indent_id=" + indent_id +
                ", user_id=" + user_id +
                ", username='" + username + '\'' +
                ", user_type=" + user_type +
                ", user_token='" + user_token + '\'' +
                ", created_at='" + created_at + '\'' +
                ", is_adult=" + is_adult +
                ", is_real_name=" + is_real_name +
                ", is_bind_mobile=" + is_bind_mobile +
                ", time='" + time + '\'' +
                ", nickname='" + nickname + '\'' +
                ", mobile='" + mobile + '\'' +
                ", login_data=" + login_data +
                ", login_type=" + login_type +
                ", loginOut=" + loginOut +
                '}';
    }
}
