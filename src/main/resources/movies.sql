-- The movie database of MovieFinderServlet (data source jdbc:odbc:movies): one row per movie, and
-- per person and movie in each of the other tables.
CREATE TABLE movies (title VARCHAR(80), year INTEGER);
CREATE TABLE directors (name VARCHAR(60), title VARCHAR(80));
CREATE TABLE producers (name VARCHAR(60), title VARCHAR(80));
CREATE TABLE writers (name VARCHAR(60), title VARCHAR(80));
CREATE TABLE editors (name VARCHAR(60), title VARCHAR(80));
CREATE TABLE actors (name VARCHAR(60), title VARCHAR(80), characterName VARCHAR(60));
CREATE TABLE actresses (name VARCHAR(60), title VARCHAR(80), characterName VARCHAR(60));

INSERT INTO movies VALUES ('Casablanca', 1942), ('The Maltese Falcon', 1941),
  ('It''s a Wonderful Life', 1946), ('Rear Window', 1954), ('Vertigo', 1958),
  ('The Philadelphia Story', 1940);

INSERT INTO directors VALUES ('Michael Curtiz', 'Casablanca'), ('John Huston', 'The Maltese Falcon'),
  ('Frank Capra', 'It''s a Wonderful Life'), ('Alfred Hitchcock', 'Rear Window'),
  ('Alfred Hitchcock', 'Vertigo'), ('George Cukor', 'The Philadelphia Story');

INSERT INTO producers VALUES ('Hal B. Wallis', 'Casablanca'), ('Hal B. Wallis', 'The Maltese Falcon'),
  ('Frank Capra', 'It''s a Wonderful Life'), ('Alfred Hitchcock', 'Rear Window'),
  ('Alfred Hitchcock', 'Vertigo'), ('Joseph L. Mankiewicz', 'The Philadelphia Story');

INSERT INTO writers VALUES ('Julius J. Epstein', 'Casablanca'), ('Philip G. Epstein', 'Casablanca'),
  ('Howard Koch', 'Casablanca'), ('John Huston', 'The Maltese Falcon'),
  ('Frances Goodrich', 'It''s a Wonderful Life'), ('Albert Hackett', 'It''s a Wonderful Life'),
  ('Frank Capra', 'It''s a Wonderful Life'), ('John Michael Hayes', 'Rear Window'),
  ('Alec Coppel', 'Vertigo'), ('Samuel A. Taylor', 'Vertigo'),
  ('Donald Ogden Stewart', 'The Philadelphia Story');

INSERT INTO editors VALUES ('Owen Marks', 'Casablanca'), ('Thomas Richards', 'The Maltese Falcon'),
  ('William Hornbeck', 'It''s a Wonderful Life'), ('George Tomasini', 'Rear Window'),
  ('George Tomasini', 'Vertigo'), ('Frank Sullivan', 'The Philadelphia Story');

INSERT INTO actors VALUES ('Humphrey Bogart', 'Casablanca', 'Rick Blaine'),
  ('Claude Rains', 'Casablanca', 'Captain Louis Renault'),
  ('Paul Henreid', 'Casablanca', 'Victor Laszlo'),
  ('Humphrey Bogart', 'The Maltese Falcon', 'Sam Spade'),
  ('Peter Lorre', 'The Maltese Falcon', 'Joel Cairo'),
  ('James Stewart', 'It''s a Wonderful Life', 'George Bailey'),
  ('Lionel Barrymore', 'It''s a Wonderful Life', 'Mr. Potter'),
  ('James Stewart', 'Rear Window', 'L.B. Jefferies'),
  ('Raymond Burr', 'Rear Window', 'Lars Thorwald'),
  ('James Stewart', 'Vertigo', 'John Ferguson'),
  ('Cary Grant', 'The Philadelphia Story', 'C.K. Dexter Haven'),
  ('James Stewart', 'The Philadelphia Story', 'Macaulay Connor');

INSERT INTO actresses VALUES ('Ingrid Bergman', 'Casablanca', 'Ilsa Lund'),
  ('Mary Astor', 'The Maltese Falcon', 'Brigid O''Shaughnessy'),
  ('Donna Reed', 'It''s a Wonderful Life', 'Mary Hatch'),
  ('Grace Kelly', 'Rear Window', 'Lisa Fremont'),
  ('Thelma Ritter', 'Rear Window', 'Stella'),
  ('Kim Novak', 'Vertigo', 'Judy Barton'),
  ('Barbara Bel Geddes', 'Vertigo', 'Midge Wood'),
  ('Katharine Hepburn', 'The Philadelphia Story', 'Tracy Lord');
