-- Example rows. 18600000002 and 18600000006 are not white-listed. Province key 11 supports the 4G
-- pre-pay (2001), net card (2007, 2008) and fixed line pre-pay (2009) codes; 31 supports 4G
-- after-pay (2002).
MERGE INTO ECS_WHITE_LIST KEY (USER_NUMBER) VALUES
    ('18600000001'), ('18600000003'), ('18600000004'), ('18600000005');
MERGE INTO ECS_SUPPORT_SERVICE_CODE KEY (PROVINCE_KEY, SERVICE_CODE) VALUES
    ('11', '2001'), ('11', '2007'), ('11', '2008'), ('11', '2009'), ('31', '2002');
