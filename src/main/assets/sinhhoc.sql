CREATE TABLE topic (id INTEGER PRIMARY KEY, chapter TEXT NOT NULL, title TEXT NOT NULL, content TEXT NOT NULL);
CREATE TABLE ad_setting (id INTEGER PRIMARY KEY, name TEXT NOT NULL, value TEXT NOT NULL);
INSERT INTO topic (chapter, title, content) VALUES
('1', 'Gen, mã di truyền và nhân đôi ADN', 'bai1.html'),
('1', 'Phiên mã và dịch mã', 'bai2.html'),
('1', 'Điều hòa hoạt động gen', 'bai3.html'),
('9', 'Đột biến gen', 'bai4.html'),
('13', 'Nhiễm sắc thể', 'bai5.html'),
('19', 'Đột biến cấu trúc nhiễm sắc thể', 'bai6.html'),
('19', 'Đột biến số lượng nhiễm sắc thể', 'bai7.html'),
('24', 'Quy luật phân li', 'bai8.html'),
('24', 'Quy luật phân li độc lập', 'bai9.html'),
('31', 'Tương tác gen và gen đa hiệu', 'bai10.html'),
('36', 'Liên kết gen và hoán vị gen', 'bai11.html'),
('41', 'Di truyền liên kết với giới tính', 'bai12.html'),
('46', 'Di truyền ngoài nhân', 'bai13.html'),
('51', 'Cấu trúc di truyền của quần thể', 'bai14.html'),
('56', 'Chọn giống vật nuôi và cây trồng', 'bai15.html'),
('56', 'Tạo giống nhờ công nghệ gen', 'bai16.html'),
('63', 'Di truyền y học', 'bai17.html'),
('69', 'Các bằng chứng tiến hóa', 'bai18.html'),
('69', 'Các nhân tố tiến hóa', 'bai19.html'),
('69', 'Quá trình hình thành loài', 'bai20.html'),
('80', 'Nguồn gốc sự sống', 'bai21.html'),
('85', 'Quần thể sinh vật', 'bai22.html'),
('93', 'Quần xã sinh vật', 'bai23.html'),
('98', 'Hệ sinh thái', 'bai24.html'),
('104', 'Sinh quyển', 'bai25.html');
INSERT INTO ad_setting (name, value) VALUES
('app_id', 'app-id-sinhhoc'),
('banner_unit_id', 'banner-unit-sinhhoc');
