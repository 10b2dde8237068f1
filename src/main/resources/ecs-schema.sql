-- Tables read by WhiteListCache and SupportCache.
-- The numbers let through by @Auth(limit = AuthLimit.white) while the check "whitelistcheck" is on.
CREATE TABLE IF NOT EXISTS ECS_WHITE_LIST (
    USER_NUMBER VARCHAR(32) NOT NULL PRIMARY KEY
);

-- The four-digit service codes (see SupportServiceCode) that each province supports; the province
-- key is the last two characters of the user's province code.
CREATE TABLE IF NOT EXISTS ECS_SUPPORT_SERVICE_CODE (
    PROVINCE_KEY CHAR(2) NOT NULL,
    SERVICE_CODE CHAR(4) NOT NULL,
    PRIMARY KEY (PROVINCE_KEY, SERVICE_CODE)
);
