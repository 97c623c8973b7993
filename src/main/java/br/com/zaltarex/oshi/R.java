package br.com.zaltarex.oshi;

public final class R {
    public static final class drawable
    {
        public static int ic_launcher = 0x7f050015;
        public static int icone = 0x7f050017;
        public static int notification = 0x7f050018;
        public static int progress_drawable = 0x7f050025;
        
        private drawable()
        {
        }
        
    }
    
    
    public static final class layout
    {
        public static int main = 0x7f080003;
        
        private layout()
        {
        }
        
    }
    
    
    public static final class string
    {
        public static int app_name = 0x7f0a0000;
        public static int default_web_client_id = 0x7f0a0013;
        public static int firebase_database_url = 0x7f0a0015;
        public static int gcm_defaultSenderId = 0x7f0a0016;
        public static int google_api_key = 0x7f0a0017;
        public static int google_app_id = 0x7f0a0018;
        public static int google_crash_reporting_api_key = 0x7f0a0019;
        public static int google_storage_bucket = 0x7f0a001a;
        public static int project_id = 0x7f0a001f;
        
        private string()
        {
        }
        
    }
    
    
    public static final class style
    {
        public static int CustomAlertDialogStyle = 0x7f0b0004;
        public static int MyTheme = 0x7f0b0005;
        
        private style()
        {
        }
        
    }
    
    
    public static final class id
    {
        public static int browser = 0x7f06002e;
        public static int layout = 0x7f060048;
        public static int swipeContainer = 0x7f06005e;
        
        private id()
        {
        }
        
    }
    
    
    public static final class color
    {
        public static int background = 0x7f030000;
        public static int transparent = 0x7f03001b;
        private color()
        {
        }
        
    }
    
    private R()
    {
    }
    
}
