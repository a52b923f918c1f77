/*
 * The data of a phone login answered with code 206: the accounts already bound to the phone
 * (account_list) and the token that binds one of them (bind_account_token). The phone itself is
 * set by the client.
 */
package jalvero.sdk.lib.model;

import java.util.List;

public class BindPhoneBean {

    private String phone;
    private String bind_account_token;
    private List<AccountListBean> account_list;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBind_account_token() {
        return bind_account_token;
    }

    public List<AccountListBean> getAccount_list() {
        return account_list;
    }

    public static class AccountListBean {
        private String user_id;
        private String username;

        public AccountListBean() {
        }

        public AccountListBean(String user_id, String username) {
            this.user_id = user_id;
            this.username = username;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUsername() {
            return username;
        }
    }
}
